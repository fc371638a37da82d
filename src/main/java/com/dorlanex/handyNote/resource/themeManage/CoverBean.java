/*
 * Models a cover: an image path, a text color, the categories it belongs to, an iapRefrence string
 * and whether it came from the server. toJson serializes every field except fromServer. getTheme
 * rebuilds a bean from that JSON, takes fromServer from its argument, then registers the bean with
 * ThemeManager. CoverParse fills the same fields from the bundled XML.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverBean extends SortBean {
	public static final int PREVIEW_WIDTH = 130;
	public static final int PREVIEW_HEIGHT = 157;

	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_COLOR = "textColor";
	public static final String FIELD_FILEPATH = "filePath";
	public static final String FIELD_CATEGORYS = "categorys";
	public static final String FIELD_IAPREFRENCE = "iapRefrence";
	
	public String id;
	public String name;
	public int textColor;
	public String filePath;
	public String categorys[];
	public String iapRefrence;
	
	/**
	 * toJson does not write this field; getTheme sets it from bFromServer, and beans built by
	 * CoverParse leave it false.
	 */
	public boolean fromServer;
	
	public String[] getCategorys() {
		return categorys;
	}

	public void setCategorys(String[] categorys) {
		this.categorys = categorys;
	}
	
	/**
	 * A cover with no categories matches every category, even a null one. Otherwise a category
	 * that StringUtils.isNull rejects never matches, and any other category must equal one entry
	 * exactly: with categorys [a, b], "b" matches but "B" does not.
	 */
	public boolean isInCategory(String category){
		if(categorys==null||categorys.length==0){
			return true;
		}
		if(StringUtils.isNull(category)){
			return false;
		}
		for(String cat:categorys){
			if(cat.equals(category)){
				return true;
			}
		}
		return false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTextColor() {
		return textColor;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Fallback color, made by parsing the hex text ffffff with ThemeUtil.formatColor.
	 */
	public static int defaultColor(){
		return ThemeUtil.formatColor("ffffff");
	}

	public String toJson(){
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(FIELD_SORT, getSort());
			mJSONObject.put(FIELD_ID, getId());
			mJSONObject.put(FIELD_NAME, getName());
			// textColor is written as a plain int so that getTheme can read it back with getInt.
			mJSONObject.put(FIELD_COLOR, getTextColor());
			mJSONObject.put(FIELD_FILEPATH, getFilePath());
			mJSONObject.put(FIELD_CATEGORYS, JSONObject.wrap(getCategorys()));
			mJSONObject.put(FIELD_IAPREFRENCE, getIapRefrence());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJSONObject.toString();
	}
	
	/**
	 * Builds a cover from JSON written by toJson and registers it; sort, id, name, textColor and
	 * filePath are required, so a missing one returns null without registering.
	 */
	public static CoverBean getTheme(String jsonValue, boolean bFromServer){
		CoverBean mCoverBean = null;
		if(StringUtils.isNull(jsonValue)){
			mCoverBean = null;
		}else{
			mCoverBean = new CoverBean();
			try {
				JSONObject jObject = new JSONObject(jsonValue);
				mCoverBean.setSort(jObject.getInt(FIELD_SORT));
				mCoverBean.setId(jObject.getString(FIELD_ID));
				mCoverBean.setName(jObject.getString(FIELD_NAME));
				mCoverBean.setTextColor(jObject.getInt(FIELD_COLOR));
				mCoverBean.setFilePath(jObject.getString(FIELD_FILEPATH));
				// iapRefrence is optional and becomes null when its key is absent.
				mCoverBean.setIapRefrence(jObject.optString(FIELD_IAPREFRENCE, null));
				// A missing or malformed categorys array is printed and skipped, which leaves
				// categorys null, so isInCategory then matches everything.
				try {
					JSONArray mJSONArray = jObject.getJSONArray(FIELD_CATEGORYS);
					if(mJSONArray!=null){
						String categorys[] = new String[mJSONArray.length()];
						for(int i=0;i<mJSONArray.length();i++){
							categorys[i] = mJSONArray.getString(i);
						}
						mCoverBean.setCategorys(categorys);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCoverBean.setFromServer(bFromServer);
				ThemeManager.getInstance().addCoverBean(mCoverBean);
			} catch (JSONException e) {
				e.printStackTrace();
				mCoverBean = null;
			}
		}
		return mCoverBean;
	}

	public boolean isFromServer() {
		return fromServer;
	}

	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}

	public String getIapRefrence() {
		return iapRefrence;
	}

	public void setIapRefrence(String iapRefrence) {
		this.iapRefrence = iapRefrence;
	}
}
