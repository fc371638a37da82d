/*
 * Holds one background theme: an id, a name and two parallel arrays, image file names and per-file
 * stretch flags, plus the sort order from SortBean. toJson writes these fields under the FIELD_
 * keys, and getTheme reads that JSON back into a new bean and registers it with ThemeManager.
 * BackgroundParse fills the same fields from a bundled XML asset instead.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundBean extends SortBean {
	public static final int PREVIEW_WIDTH = 198;
	public static final int PREVIEW_HEIGHT = 245;

	public static final int PREVIEW_WIDTH2 = 100;
	public static final int PREVIEW_HEIGHT2 = 124;
	
	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_STRETCHS = "stretchs";
	public static final String FIELD_FILES = "files";

	public String id;
	public String name;
	/**
	 * files[i] pairs with stretchs[i]; BackgroundParse sets both arrays only when their counts
	 * match, while getTheme fills each one independently.
	 */
	public String files[];
	public boolean stretchs[];
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean[] getStretchs() {
		return stretchs;
	}
	
	public void setStretchs(boolean[] stretchs) {
		this.stretchs = stretchs;
	}

	public String[] getFiles() {
		return files;
	}

	public void setFiles(String files[]) {
		this.files = files;
	}

	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The arrays are wrapped as JSON arrays so that getTheme can read them back with getJSONArray;
	 * a null id or name makes org.json drop that key, and getTheme then rejects the JSON.
	 */
	public String toJson(){
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(FIELD_SORT, getSort());
			mJSONObject.put(FIELD_ID, getId());
			mJSONObject.put(FIELD_NAME, getName());
			mJSONObject.put(FIELD_STRETCHS, JSONObject.wrap(getStretchs()));
			mJSONObject.put(FIELD_FILES, JSONObject.wrap(getFiles()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJSONObject.toString();
	}
	
	public static BackgroundBean getTheme(String jsonValue, boolean bFromServer){
		BackgroundBean mBackgroundBean = null;
		if(StringUtils.isNull(jsonValue)){
			mBackgroundBean = null;
		}else{
			mBackgroundBean = new BackgroundBean();
			try {
				JSONObject jObject = new JSONObject(jsonValue);
				// sort, id and name are required: if one is missing, a JSONException is thrown and
				// the method returns null without registering anything.
				mBackgroundBean.setSort(jObject.getInt(FIELD_SORT));
				mBackgroundBean.setId(jObject.getString(FIELD_ID));
				mBackgroundBean.setName(jObject.getString(FIELD_NAME));
				JSONArray mJSONArray = null;
				// stretchs and files are optional; a missing or malformed array is swallowed and
				// leaves that field null, but the bean is still registered.
				try {
					mJSONArray = jObject.getJSONArray(FIELD_STRETCHS);
					if(mJSONArray!=null){
						boolean stretchs[] = new boolean[mJSONArray.length()];
						for(int i=0;i<mJSONArray.length();i++){
							stretchs[i] = mJSONArray.getBoolean(i);
						}
						mBackgroundBean.setStretchs(stretchs);
					}
				} catch (Exception e) {
				}
				try {
					mJSONArray = jObject.getJSONArray(FIELD_FILES);
					if(mJSONArray!=null){
						String files[] = new String[mJSONArray.length()];
						for(int i=0;i<mJSONArray.length();i++){
							files[i] = mJSONArray.getString(i);
						}
						mBackgroundBean.setFiles(files);
					}
				} catch (Exception e) {
				}
				ThemeManager.getInstance().addBackgroundBean(mBackgroundBean);
			} catch (JSONException e) {
				e.printStackTrace();
				mBackgroundBean = null;
			}
		}
		return mBackgroundBean;
	}
}
