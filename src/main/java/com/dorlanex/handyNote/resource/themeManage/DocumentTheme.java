/*
 * Holds the metadata of one document theme (bilingual names and descriptions, categories, cover,
 * previews, version, price, purchase reference, visibility) and converts it to and from JSON.
 * getTheme parses a JSON string, and when the show flag is true it also registers the result with
 * the ThemeManager singleton, so parsing has a side effect. toJson writes the keys that getTheme
 * reads back. getName picks a name by the default locale's language, while isUpdate and
 * getTitleColor read shared ThemeManager state: the version recorded for this id and the CoverBean
 * for the cover id.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentTheme extends SortBean{

	/**
	 * JSON keys shared by toJson and getTheme; spellings such as "categorys" and "iapRefrence" are
	 * the stored format, so renaming one stops existing JSON from parsing.
	 */
	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_CATEGORYS = "categorys";
	public static final String FIELD_COVER = "cover";
	public static final String FIELD_VERSION = "version";
	public static final String FIELD_DESC = "desc";
	public static final String FIELD_PREVIEWS = "previews";
	public static final String FIELD_IAPREFRENCE = "iapRefrence";
	public static final String FIELD_SHOW = "show";
	
	public String id;                //ID
	public String name;			  //名称
	public String desc;			  //详细描述
	public String[] categorys;		  //所属的分类
	public String cover;
	/**
	 * Neither toJson nor getTheme touches pageIds, install, currency, price, name_en or desc_en,
	 * so other code must fill them and they do not survive a JSON round trip.
	 */
	public String[] pageIds;
	public String[] previewFiles;
	public boolean install; 
	public String version;          //当前版本
	 public int currency;           //CurrencyCode 货币代码
 	 public double price;           //价格
	 public String iapRefrence;
	 public String name_en;			  //名称
	 public String desc_en;			  //详细描述 	
	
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
	/**
	 * Set by getTheme from its bFromServer argument and never written to JSON.
	 */
	public boolean fromServer;      //是否来自服务器
	public List<PageTheme> pageBeanList;  //预览的模板

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Only the language code is compared, so every "zh" locale prefers name and falls back to
	 * name_en, while other or blank languages prefer name_en and fall back to name. Example:
	 * English locale, blank name_en, name "Work" returns "Work".
	 */
	public String getName() {
		Locale locale = Locale.getDefault();
		String suffix = locale.getLanguage();
		if (StringUtils.isNull(suffix)||!suffix.equalsIgnoreCase("zh")) {
 			if(!StringUtils.isNull(name_en)){
			 return name_en;
			}else{
				return name;	
			}
		}else{
			 if (!StringUtils.isNull(name)) {
		 			return name;
		 		}else{
		 			return name_en;	
		 		}
		} 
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
	public String[] getCategorys() {
		return categorys;
	}
	public void setCategorys(String[] categorys) {
		this.categorys = categorys;
	}
	
	/**
	 * A theme with no categories matches every query, even a blank one; otherwise a blank category
	 * matches nothing and any other needs a case-sensitive exact match.
	 */
	public boolean isInCategory(String category){
		if(categorys==null||categorys.length==0){
			return true;
		}
		if(!StringUtils.isNull(category)){
			for(String cate:categorys){
					if(cate.equals(category)){
						return true;
					}
				
			}
			
		}
		return false;
	}
	
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String[] getPageIds() {
		return pageIds;
	}
	public void setPageIds(String[] pageIds) {
		this.pageIds = pageIds;
	}
	public String[] getPreviewFiles() {
		return previewFiles;
	}
	public void setPreviewFiles(String[] previewFiles) {
		this.previewFiles = previewFiles;
	}
	public int getTitleColor(){
		CoverBean mCoverBean = ThemeManager.getInstance().getCoverBean(this.cover);
		if(mCoverBean == null) return CoverBean.defaultColor();
		return mCoverBean.getTextColor();
	}
	public boolean isInstall() {
		return install;
	}
	/**
	 * True only when this theme has a non-blank version and the version recorded for its id is
	 * blank or differs ignoring case: version "3" against recorded "2" gives true, and a theme
	 * without a version never reports an update.
	 */
	public boolean isUpdate(){
		boolean bUpdate = false;
		//判断是否需要更新
		if(!StringUtils.isNull(this.version)){
			String currVersion = ThemeManager.getInstance().getDocumentVersion(this.id);
				if(StringUtils.isNull(currVersion)){
					bUpdate = true;
				}else{
					if(!this.version.equalsIgnoreCase(currVersion)){
						bUpdate = true;
					}
				}
		}
		return bUpdate;
	}
	public void setInstall(boolean install) {
		this.install = install;
	}
	public int getCurrency() {
		return currency;
	}
	public void setCurrency(int currency) {
		this.currency = currency;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public List<PageTheme> getPageBeanList() {
		return pageBeanList;
	}
	public void setPageBeanList(List<PageTheme> mPageBeanList) {
		this.pageBeanList = mPageBeanList;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Stores the locale-chosen getName() under "name", so on a non-Chinese locale getTheme later
	 * reads the English name into name. org.json put drops keys with null values, and getTheme
	 * requires id, name, cover, version, show and sort, so those must be non-null for the output
	 * to parse back.
	 */
	public String toJson(){
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(FIELD_SORT, this.getSort());
			mJSONObject.put(DocumentTheme.FIELD_ID, this.getId());
			mJSONObject.put(DocumentTheme.FIELD_NAME, this.getName());
			mJSONObject.put(DocumentTheme.FIELD_COVER, this.getCover());
			mJSONObject.put(DocumentTheme.FIELD_CATEGORYS, JSONObject.wrap(this.getCategorys()));
			mJSONObject.put(DocumentTheme.FIELD_PREVIEWS, JSONObject.wrap(this.getPreviewFiles()));
			mJSONObject.put(DocumentTheme.FIELD_VERSION,this.getVersion());
			mJSONObject.put(DocumentTheme.FIELD_DESC,this.getDesc());
			mJSONObject.put(DocumentTheme.FIELD_SHOW,this.isShow());
			mJSONObject.put(DocumentTheme.FIELD_IAPREFRENCE,this.getIapRefrence());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJSONObject.toString();
	} 
	/**
	 * Returns null for blank json or when any required key is missing. getBoolean, getInt and
	 * getString throw on a missing key, and the catch below swallows that; desc, iapRefrence,
	 * categorys and previews are optional and stay null.
	 */
	public static DocumentTheme getTheme(String json,boolean bFromServer){
		if(StringUtils.isNull(json)){
			return null;
		}
		DocumentTheme mDocumentTheme = null;
		try {
			// Fields go into a local object that reaches mDocumentTheme only after every required
			// read succeeds, so a missing key yields null rather than a half-filled theme.
			DocumentTheme parsed = new DocumentTheme();
			JSONObject jObject= new JSONObject(json);
			boolean bShow = jObject.getBoolean(FIELD_SHOW);
			parsed.setSort(jObject.getInt(FIELD_SORT));
			parsed.setId(jObject.getString(DocumentTheme.FIELD_ID));
			parsed.setName(jObject.getString(DocumentTheme.FIELD_NAME));
			parsed.setCover(jObject.getString(DocumentTheme.FIELD_COVER));
			parsed.setVersion(jObject.getString(DocumentTheme.FIELD_VERSION));
			parsed.setDesc(jObject.optString(DocumentTheme.FIELD_DESC, null));
			parsed.setShow(bShow);
			parsed.setIapRefrence(jObject.optString(DocumentTheme.FIELD_IAPREFRENCE, null));
			// A missing or non-array value leaves categorys null, which isInCategory treats as
			// matching every category.
			JSONArray mJSONArray = jObject.optJSONArray(DocumentTheme.FIELD_CATEGORYS);
			if(mJSONArray != null){
				String[] tempArray = new String[mJSONArray.length()];
				for (int i = 0; i < mJSONArray.length(); i++) {
					tempArray[i] = mJSONArray.getString(i);
				}
				parsed.setCategorys(tempArray);
			}
 			mJSONArray = jObject.optJSONArray(DocumentTheme.FIELD_PREVIEWS);
    		if(mJSONArray != null){
    			String[] tempArray = new String[mJSONArray.length()];
    			for (int i = 0; i < mJSONArray.length(); i++) {
    				tempArray[i] = mJSONArray.getString(i);
				}
     			parsed.setPreviewFiles(tempArray);
 			}
			parsed.setFromServer(bFromServer);
			//如果可以显示，则加入到Theme中
			if(bShow) ThemeManager.getInstance().addDocumentBean(parsed);
			mDocumentTheme = parsed;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mDocumentTheme;
	}
	public boolean isFromServer() {
		return fromServer;
	}
	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
	public String getIapRefrence() {
		return iapRefrence;
	}
	public void setIapRefrence(String iapRefrence) {
		this.iapRefrence = iapRefrence;
	}
	public boolean show;
	static DocumentTheme blankBean;
}
