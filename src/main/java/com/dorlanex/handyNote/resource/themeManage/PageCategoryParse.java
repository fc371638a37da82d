/*
 * Loads the bundled asset themes/page_category.xml and turns each category element's attributes
 * into a PageCategoryBean handed to ThemeManager.addPageCategoryBean. Other elements are ignored,
 * and ThemeManager's ctx must be set beforehand because the assets are opened through it.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.res.AssetManager;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PageCategoryParse {

	public static final String FILENAME = "page_category.xml";
	public static final String PATH = "themes/page_category.xml";

	public static final String TAG_CATEGORY = "category";
	
	public static boolean parse() {
		boolean bResult = false;
		InputStream inputStream = null;
		try {
			AssetManager mAssetManager = ThemeManager.getInstance().ctx.getAssets();
			inputStream = mAssetManager.open(PATH);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(inputStream, "UTF-8");

			int eventType = xmlPullParser.getEventType();

			boolean bExit = false;
			String localName;
			while (eventType != XmlPullParser.END_DOCUMENT && !bExit) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					localName = xmlPullParser.getName();
					if (localName.equals(TAG_CATEGORY)) {
						String id = xmlPullParser.getAttributeValue(null,"id");
						String name = xmlPullParser.getAttributeValue(null, "name");
						String desc = xmlPullParser.getAttributeValue(null, "desc");
						PageCategoryBean mPageCategoryBean = new PageCategoryBean();
						// 0 is the default passed to ThemeUtil.parseInt for the sort attribute.
						int sort = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(null, "sort"), 0);
						//解析父ID
						String parentId = xmlPullParser.getAttributeValue(null, "parentId");
						String name_en = xmlPullParser.getAttributeValue(null, "name_en");
						String desc_en = xmlPullParser.getAttributeValue(null, "desc_en");
						boolean bPhotoFrame = false;
						String isPhotoFrame = xmlPullParser.getAttributeValue(null, "isPhotoFrame");
						if(!StringUtils.isNull(isPhotoFrame)){
							try{
								// Boolean.parseBoolean never throws and returns true only for
								// "true" in any case, so values like "yes" or "1" leave the flag
								// false.
								bPhotoFrame = Boolean.parseBoolean(isPhotoFrame);
							}catch(Exception e){}
						}
						//生成对应的bean，加入map
						mPageCategoryBean.setPhotoFrame(bPhotoFrame);
						mPageCategoryBean.setName_en(name_en);
						mPageCategoryBean.setDesc_en(desc_en);
						mPageCategoryBean.setSort(sort);
						mPageCategoryBean.setId(id);
						mPageCategoryBean.setParentId(parentId);
						mPageCategoryBean.setName(name);
						mPageCategoryBean.setDesc(desc);
						// Absent attributes arrive as null and are stored as null on the bean.
						ThemeManager.getInstance().addPageCategoryBean(mPageCategoryBean);
					} 
					break;
				case XmlPullParser.END_TAG:
					break;

				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
					inputStream = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bResult;
	}
	
	
}
