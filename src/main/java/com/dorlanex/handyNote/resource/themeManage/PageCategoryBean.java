/*
 * Describes one page template category with an optional parent, bilingual names and descriptions
 * and a photo-frame flag. getName first tries a translated string resource and then falls back by
 * locale, and getChildren finds sub-categories by scanning the category map held by ThemeManager.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;

import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.HandyNoteGlobal;

import java.util.HashMap;
import java.util.Locale;

public class PageCategoryBean extends SortBean{

	public static final String PREFIX = "page_theme_cate_";
	public String id; // id
	public String parentId; //父ID
	public String name; // 名称
	public String desc; // 详细描述
	public String name_en;	
	public String desc_en;
 	public boolean isPhotoFrame;
	public boolean isPhotoFrame() {
		return isPhotoFrame;
	}

	public void setPhotoFrame(boolean isPhotoFrame) {
		this.isPhotoFrame = isPhotoFrame;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	/**
	 * The resource key is the prefix joined with name_en, e.g. "page_theme_cate_Travel" for
	 * name_en "Travel"; without an application context it returns null and getName falls back.
	 */
	private String getNameFromResource(){
		String transKey = PREFIX+this.name_en;
		Context context = HandyNoteGlobal.getContext();
		if(context ==null) return null;
		return ThemeManager.getString(context, transKey);
	}
	
	
	/**
	 * A non-blank resource string wins; otherwise the same locale rule as DocumentTheme.getName
	 * applies, preferring name for "zh" and name_en elsewhere.
	 */
	public String getName() {
		String name = getNameFromResource();
		if(StringUtils.isNull(name)){
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			if (StringUtils.isNull(language)
					|| !language.equalsIgnoreCase("zh")) {
				if (!StringUtils.isNull(name_en)) {
					name = name_en;
				} else {
					name = this.name;
				}
			} else {
				if (!StringUtils.isNull(this.name)) {
					name = this.name;
				} else {
					name = name_en;
				}
			}
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns a new map of direct children only, keyed by child id; categories with a blank
	 * parentId never match, and an empty or missing category map gives an empty result.
	 */
	public HashMap<String , PageCategoryBean> getChildren(){
		HashMap<String , PageCategoryBean> children = new HashMap<String , PageCategoryBean>();
		HashMap<String , PageCategoryBean> all = ThemeManager.getInstance().getPageCategoryBeanMap();
		if(all == null||all.size()<=0) return children;
		Object[] objs = all.values().toArray();
		for(Object temp:objs){
			PageCategoryBean mPageCategoryBean = (PageCategoryBean) temp;
			if(!StringUtils.isNull(mPageCategoryBean.getParentId())){
				if(mPageCategoryBean.getParentId().equals(id)){
					children.put(mPageCategoryBean.getId(), mPageCategoryBean);
				}	
			}
		}
		return children;
	}


	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public String getDesc_en() {
		return desc_en;
	}

	public void setDesc_en(String desc_en) {
		this.desc_en = desc_en;
	}
	
}
