/*
 * Describes one photo frame: its file, categories, initial size and photo areas. Each area is
 * given as a "left,top,x,y,rotation" string, and setAreas turns it into a PhotoFrameRect. Frames
 * arrive either from a semicolon-separated area list through setArea or from JSON through
 * getTheme, which registers the result with ThemeManager. toJson writes the raw area strings
 * rather than the rects, so the rects are rebuilt on every parse.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.resource.utils.PhotoFrame;
import com.dorlanex.handyNote.resource.utils.PhotoFrameRect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFrameBean extends SortBean {

	public static final int PREVIEW_WIDTH = 130;
	public static final int PREVIEW_HEIGHT = 157;

	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_AREAS = "areas";
	public static final String FIELD_RECT_AREAS = "rect_areas";
	public static final String FIELD_FILEPATH = "filePath";
	public static final String FIELD_CATEGORYS = "categorys";
	public static final String FIELD_IAPREFRENCE = "iapRefrence";
	public static final String FIELD_W = "initWidth";
	public static final String FIELD_H = "initHeight";
	public String id;
	public String name;
	public String[] areas;
	/**
	 * Built by setAreas with the same length as areas. Valid entries are packed at the front, so
	 * trailing slots stay null when fewer strings parse than were given.
	 */
	public PhotoFrameRect[] rect_areas;
	public String filePath;
	public String[] categorys;

	public String iapRefrence;

	public int initWidth;
	public int initHeight;

	public boolean fromServer;

	PhotoFrame mPhotoFrame = new PhotoFrame();// 照片框

	public String[] getCategorys() {
		return categorys;
	}

	public void setCategorys(String[] categorys) {
		this.categorys = categorys;
	}

	public boolean isInCategory(String category) {
		if (categorys == null || categorys.length == 0) {
			return true;
		}
		if (StringUtils.isNull(category)) {
			return false;
		}
		for (String cate : categorys) {
			if (cate.equals(category)) {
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

	public String[] getAreas() {
		return areas;
	}

	/**
	 * Counts the raw area strings, including any that failed to become a rect.
	 */
	public int getAreaNum() {
		return areas != null ? areas.length : 0;
	}

	/**
	 * A null or empty array leaves rect_areas as it was, so rects from an earlier call stay. Each
	 * entry must split into exactly five integers, and the third and fourth are added to left and
	 * top. Example: "10,20,100,50,90" gives PhotoFrameRect(10, 20, 110, 70, 90). An entry with
	 * four parts or a non-number takes no slot, because temp only advances after a successful
	 * parse.
	 */
	public void setAreas(String[] areas) {
		this.areas = areas;
		if (areas != null && areas.length > 0) {
			this.rect_areas = new PhotoFrameRect[areas.length];
			int temp = 0;
			for (String area : areas) {
				if (area != null && area.length() > 0) {
					String[] tt = area.split(",");
					if (tt != null && tt.length == 5) {
						try {
							int left = Integer.parseInt(tt[0]);
							int top = Integer.parseInt(tt[1]);
							int x = Integer.parseInt(tt[2]);
							int y = Integer.parseInt(tt[3]);
							int rotation = Integer.parseInt(tt[4]);
							this.rect_areas[temp++] = new PhotoFrameRect(left, top, left + x, top + y, rotation);
						} catch (Exception ex) {

						}
					}
				}
			}
		}
	}

	/**
	 * Splits on semicolons, so "0,0,30,30,0;40,0,30,30,0" yields two areas. A flagged-empty string
	 * leaves areas and rect_areas unchanged.
	 */
	public void setArea(String sArea) {
		if (!StringUtils.isNull(sArea)) {
			String[] tt = sArea.split(";");
			setAreas(tt);
		}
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
	 * Strictly wider than tall, so a square frame, or one whose size was never set (both 0),
	 * returns false.
	 */
	public boolean isLandscape() {
		return initWidth > initHeight;
	}

	/**
	 * fromServer and rect_areas are not written: getTheme takes the first from its caller and
	 * rebuilds the second from areas.
	 */
	public String toJson() {
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(FIELD_SORT, getSort());
			mJSONObject.put(FIELD_W, getInitWidth());
			mJSONObject.put(FIELD_H, getInitHeight());
			mJSONObject.put(FIELD_ID, getId());
			mJSONObject.put(FIELD_NAME, getName());
			mJSONObject.put(FIELD_AREAS, JSONObject.wrap(getAreas()));
			mJSONObject.put(FIELD_FILEPATH, getFilePath());
			mJSONObject.put(FIELD_CATEGORYS, JSONObject.wrap(getCategorys()));
			mJSONObject.put(FIELD_IAPREFRENCE, getIapRefrence());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJSONObject.toString();
	}

	public static PhotoFrameBean getTheme(String json, boolean bFromServer) {
		PhotoFrameBean mPhotoFrameBean = null;
		if (StringUtils.isNull(json)) {
			return null;
		}
		mPhotoFrameBean = new PhotoFrameBean();
		try {
			JSONObject jObject = new JSONObject(json);
			// sort is required: a missing key reaches the outer catch and the method returns null.
			mPhotoFrameBean.setSort(jObject.getInt(FIELD_SORT));
			// Width and height share one try. If initWidth is missing, initHeight is not read and
			// both stay 0; if only initHeight is missing, the width is kept.
			try {
				mPhotoFrameBean.setInitWidth(jObject.getInt(FIELD_W));
				mPhotoFrameBean.setInitHeight(jObject.getInt(FIELD_H));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// id, name and filePath are required, and iapRefrence may be unset. If a required one is
			// missing, the outer catch returns null and the frame is not registered.
			mPhotoFrameBean.setId(jObject.getString(FIELD_ID));
			mPhotoFrameBean.setName(jObject.getString(FIELD_NAME));
			mPhotoFrameBean.setFilePath(jObject.getString(FIELD_FILEPATH));
			mPhotoFrameBean.setIapRefrence(jObject.optString(FIELD_IAPREFRENCE, null));

			// Categories and areas each have their own try, so a missing or malformed array is
			// logged and skipped. That field stays null while the frame is still registered.
			try {
				JSONArray mJSONArray = jObject.getJSONArray(FIELD_CATEGORYS);
				if (mJSONArray != null) {
					String[] cs = new String[mJSONArray.length()];
					for (int i = 0; i < mJSONArray.length(); i++) {
						cs[i] = mJSONArray.getString(i);
					}
					mPhotoFrameBean.setCategorys(cs);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				JSONArray mJSONArray = jObject.getJSONArray(FIELD_AREAS);
				if (mJSONArray != null) {
					String[] areas = new String[mJSONArray.length()];
					for (int i = 0; i < mJSONArray.length(); i++) {
						areas[i] = mJSONArray.getString(i);
					}
					// setAreas also fills rect_areas from these strings.
					mPhotoFrameBean.setAreas(areas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mPhotoFrameBean.setFromServer(bFromServer);
			ThemeManager.getInstance().addPhotoFrameBean(mPhotoFrameBean);
		} catch (JSONException e) {
			e.printStackTrace();
			mPhotoFrameBean = null;
		}
		return mPhotoFrameBean;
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

	public int getInitWidth() {
		return initWidth;
	}

	public void setInitWidth(int initWidth) {
		this.initWidth = initWidth;
	}

	public int getInitHeight() {
		return initHeight;
	}

	public void setInitHeight(int initHeight) {
		this.initHeight = initHeight;
	}
}
