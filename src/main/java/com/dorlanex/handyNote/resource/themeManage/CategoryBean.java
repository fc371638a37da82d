/*
 * Describes a theme category that can sit under a parent category through parentId. getName
 * prefers a localized string resource and otherwise picks the Chinese or the English name by the
 * device language. getChildren resolves the direct children from ThemeManager's category map.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;

import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.HandyNoteGlobal;

import java.util.HashMap;
import java.util.Locale;

public class CategoryBean extends SortBean {
	
	public static final String PREFIX = "doc_theme_cate_";
	public String id;
	public String name;
	public String name_en;
	public String desc;
	public String desc_en;
	public String parentId;	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Looks up the string keyed by PREFIX plus name_en, so name_en "Work" gives
	 * "doc_theme_cate_Work"; it returns null when there is no global Context.
	 */
	private String getNameFromResource(){
		String key = PREFIX + name_en;
		Context context = HandyNoteGlobal.getContext();
		if(context == null){
			return null;
		}
		String str = ThemeManager.getString(context, key);
		return str;
	}
	
	public String getName() {
		String name = getNameFromResource();
		if(StringUtils.isNull(name)){
			Locale locale = Locale.getDefault();
			String lan = locale.getLanguage();
			// When the language is "zh", the Chinese name wins and name_en is the fallback; every
			// other language reverses that order.
			if(!StringUtils.isNull(lan)&&lan.equalsIgnoreCase("zh")){
				if(!StringUtils.isNull(this.name)){
					return this.name;
				}else{
					return this.name_en;
				}
			}else{
				if(!StringUtils.isNull(name_en)){
					return name_en;
				}else{
					return this.name;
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
	 * Scans every registered category and keeps those whose parentId equals this id, keyed by
	 * child id. Grandchildren are not included, and an empty map, never null, is returned when
	 * nothing matches.
	 */
	public HashMap<String,CategoryBean> getChildren(){
		HashMap<String,CategoryBean> children = new HashMap<String,CategoryBean>();
		HashMap<String,CategoryBean> list = ThemeManager.getInstance().getCategoryBeanMap();
		if(list==null||list.size()<=0){
			return children;
		}
		Object[] os = list.values().toArray();
		for(Object o:os){
			CategoryBean cBean = (CategoryBean)o;
			if(!StringUtils.isNull(cBean.getParentId())){
				if(cBean.getParentId().equals(getId())){
					children.put(cBean.getId(),cBean);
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
