/*
 * Loads the category tree from the themes/category.xml asset. Each category element becomes a
 * CategoryBean registered through ThemeManager.addCategoryBean, with its parent link kept as a
 * plain parentId string for CategoryBean.getChildren to resolve later.
 */
package com.dorlanex.handyNote.resource.themeManage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CategoryParse {
	public static final String FILENAME = "category.xml";	
	public static final String PATH = "themes/" + FILENAME;	
	public static final String TAG_CATEGORY = "category";	
	
	public static boolean parse(){
		boolean bRet = false;
		InputStream inputStream=null;
		try {
			inputStream =ThemeManager.getInstance().ctx.getAssets().open(PATH);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			boolean done = false;
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				String name = "";
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = xpp.getName();
					if (name.equals(TAG_CATEGORY)) {
						// getAttributeValue returns null for an absent attribute, so a category
						// without name_en or parentId keeps those fields null.
						String id = xpp.getAttributeValue(null, "id");
						String cat_name = xpp.getAttributeValue(null, "name");
						String desc = xpp.getAttributeValue(null, "desc");
						CategoryBean cBean = new CategoryBean();
						String sort = xpp.getAttributeValue(null, "sort");
						// sort goes through ThemeUtil.parseInt with 0 passed as the default.
						cBean.setSort(ThemeUtil.parseInt(sort, 0));
						String parentId = xpp.getAttributeValue(null, "parentId");						
						String name_en = xpp.getAttributeValue(null, "name_en");						
						String desc_en = xpp.getAttributeValue(null, "desc_en");
						cBean.setName_en(name_en);
						cBean.setDesc_en(desc_en);
						cBean.setId(id);
						cBean.setParentId(parentId);
						cBean.setName(cat_name);
						cBean.setDesc(desc);
						ThemeManager.getInstance().addCategoryBean(cBean);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Any failure, including ThemeManager's ctx not being set yet, is caught and printed;
			// the categories added before it remain.
			e.printStackTrace();
		}finally{
			if(inputStream!=null){
				try {
					inputStream.close();
					inputStream = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}
}
