/*
 * Holds one page theme's metadata and links pages into a chain: prevId and nextId name
 * neighbouring themes, which getPrevBean and getNextBean resolve through the ThemeManager
 * singleton, and backgroundId is resolved the same way. toJson writes a subset of the fields as a
 * JSON object under the FIELD_ keys. getTheme reads that form back, records where the theme came
 * from and registers the new theme with ThemeManager. Fields that toJson does not write, such as
 * desc, price, currency, install and photoAreaNum, keep their defaults after a round trip.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTheme extends SortBean {

	/**
	 * JSON keys shared by toJson and getTheme, so renaming one changes both the written and the
	 * accepted form. FIELD_DATA maps to the dataFile field, and FIELD_SORT is inherited rather
	 * than declared here.
	 */
	public static final String FIELD_ID = "id";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_DOCUMENTID = "documentid";
	public static final String FIELD_VERSION = "version";
	public static final String FIELD_CATEGORYS = "categorys";
	public static final String FIELD_DATA = "dataFile";
	public static final String FIELD_PREVID = "prevId";
	public static final String FIELD_NEXTID = "nextId";
	public static final String FIELD_FIRST = "first";
	public static final String FIELD_LAST = "last";
	public static final String FIELD_ACTIVI = "activi";
	public static final String FIELD_BACKGROUNDID = "backgroundId";

	public String id;
	public String name;
	public String desc;
	public String documentid;
	public String version;
	public String[] categorys;
	public String dataFile;
	public int photoAreaNum = 0;//记录这个主题有的拍照区域个数

	/**
	 * Ids of the neighbouring themes. Besides real ids, a value that StringUtils.isNull flags, "0"
	 * and "-1" each have the special meaning handled in getPrevBean and getNextBean.
	 */
	public String prevId;
	public String nextId;

	public boolean first;
	public boolean last;
	public boolean install;
	public double price;
	public int currency;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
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

	public String getDocumentid() {
		return documentid;
	}

	public void setDocumentid(String documentid) {
		this.documentid = documentid;
	}

	public String[] getCategorys() {
		return categorys;
	}

	public void setCategorys(String[] categorys) {
		this.categorys = categorys;
	}

	/**
	 * A theme with no categories matches every category, even a null one. Otherwise a category
	 * that StringUtils.isNull flags never matches, and any other category needs an exact,
	 * case-sensitive entry. Example: categorys {"a","b"} matches "b" but not "B".
	 */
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

	public String getDataFile() {
		return dataFile;
	}

	public void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}

	public String getPrevId() {
		return prevId;
	}

	public void setPrevId(String prevId) {
		this.prevId = prevId;
	}

	public String getNextId() {
		return nextId;
	}

	public void setNextId(String nextId) {
		this.nextId = nextId;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public boolean isInstall() {
		return install;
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isActivi() {
		return activi;
	}

	public void setActivi(boolean activi) {
		this.activi = activi;
	}

	public boolean activi;

	/**
	 * Resolves prevId in three cases: a flagged-empty id or "0" returns this same object, "-1"
	 * returns null, and any other id is looked up with ThemeManager.getPageBean. Example: prevId
	 * "0" gives back this theme, while "-1" gives null.
	 */
	public PageTheme getPrevBean() {
		if (StringUtils.isNull(prevId) || prevId.equals("0")) {
			return this;
		}
		if (prevId.equals("-1")) {
			return null;
		}
		return ThemeManager.getInstance().getPageBean(prevId);
	}

	/**
	 * Same three cases as getPrevBean, applied to nextId.
	 */
	public PageTheme getNextBean() {
		if (StringUtils.isNull(nextId) || nextId.equals("0")) {
			return this;
		}
		if(nextId.equals("-1")){
			return null;
		}
		return ThemeManager.getInstance().getPageBean(nextId);
	}

	public String backgroundId;

	public String getBackgroundId() {
		return backgroundId;
	}

	public void setBackgroundId(String backgroundId) {
		this.backgroundId = backgroundId;
	}

	/**
	 * Returns null without calling ThemeManager when no backgroundId is set.
	 */
	public BackgroundBean getBackgroundBean() {
		if (!StringUtils.isNull(backgroundId)) {
			return ThemeManager.getInstance().getBackgroundBean(backgroundId);
		}
		return null;
	}

	/**
	 * fromServer is not written, because getTheme takes it from its caller instead.
	 */
	public String toJson() {
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(FIELD_SORT, getSort());
			mJSONObject.put(FIELD_ID, getId());
			mJSONObject.put(FIELD_NAME, getName());
			mJSONObject.put(FIELD_DOCUMENTID, getDocumentid());
			mJSONObject.put(FIELD_VERSION, getVersion());
			// JSONObject.wrap turns the String array into a JSON array, which getTheme reads back
			// with optJSONArray.
			mJSONObject.put(FIELD_CATEGORYS, JSONObject.wrap(getCategorys()));
			mJSONObject.put(FIELD_DATA, getDataFile());
			mJSONObject.put(FIELD_PREVID, getPrevId());
			mJSONObject.put(FIELD_NEXTID, getNextId());
			mJSONObject.put(FIELD_FIRST, isFirst());
			mJSONObject.put(FIELD_LAST, isLast());
			mJSONObject.put(FIELD_ACTIVI, isActivi());
			mJSONObject.put(FIELD_BACKGROUNDID, getBackgroundId());
		} catch (JSONException e) {
			// A put failure only gets logged, so the output can lack some keys. A null value
			// leaves its key out too; getTheme reads version, prevId, nextId, backgroundId and
			// categorys as optional and rejects output that lacks any other key.
			e.printStackTrace();
		}
		return mJSONObject.toString();
	}

	/**
	 * Parses JSON produced by toJson and registers the result with ThemeManager, which is a side
	 * effect of a successful parse. Returns null for empty input or when any required key is
	 * missing or has the wrong type; the optional ones are left null.
	 */
	public static PageTheme getTheme(String json, boolean bFromServer) {
		if (StringUtils.isNull(json)) {
			return null;
		}
		PageTheme mPageTheme = new PageTheme();
		try {
			JSONObject jObject = new JSONObject(json);
			// Each get call throws JSONException for a missing or mistyped key, which jumps to the
			// catch before addPageBean, so a partly filled theme is not registered. The optString
			// calls pass null so that an absent key leaves the field null rather than an empty
			// string.
			mPageTheme.setSort(jObject.getInt(FIELD_SORT));
			mPageTheme.setId(jObject.getString(FIELD_ID));
			mPageTheme.setName(jObject.getString(FIELD_NAME));
			mPageTheme.setDocumentid(jObject.getString(FIELD_DOCUMENTID));
			mPageTheme.setVersion(jObject.optString(FIELD_VERSION, null));
			mPageTheme.setDataFile(jObject.getString(FIELD_DATA));
			mPageTheme.setPrevId(jObject.optString(FIELD_PREVID, null));
			mPageTheme.setNextId(jObject.optString(FIELD_NEXTID, null));
			mPageTheme.setFirst(jObject.getBoolean(FIELD_FIRST));
			mPageTheme.setLast(jObject.getBoolean(FIELD_LAST));
			mPageTheme.setActivi(jObject.getBoolean(FIELD_ACTIVI));
			mPageTheme.setBackgroundId(jObject.optString(FIELD_BACKGROUNDID, null));
			// categorys
			JSONArray mJSONArray = jObject.optJSONArray(FIELD_CATEGORYS);
			if (mJSONArray != null) {
				// Categories are copied element by element. An absent key leaves categorys null,
				// which isInCategory treats as matching every category.
				String[] cs = new String[mJSONArray.length()];
				for (int i = 0; i < mJSONArray.length(); i++) {
					cs[i] = mJSONArray.getString(i);
				}
				mPageTheme.setCategorys(cs);
			}
			// The origin comes from the caller, not from the JSON, and it is set before
			// addPageBean so ThemeManager receives the finished object.
			mPageTheme.setFromServer(bFromServer);
			ThemeManager.getInstance().addPageBean(mPageTheme);
		} catch (JSONException e) {
			e.printStackTrace();
			mPageTheme = null;
		}
		return mPageTheme;
	}

	/**
	 * 是否是服务端主题
	 */
	public boolean fromServer = false;

	public boolean isFromServer() {
		return fromServer;
	}

	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}

	public int getPhotoAreaNum() {
		return photoAreaNum;
	}

	public void setPhotoAreaNum(int photoAreaNum) {
		this.photoAreaNum = photoAreaNum;
	}

	static PageTheme blankPage;
}
