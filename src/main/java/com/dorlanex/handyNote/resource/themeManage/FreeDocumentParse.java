/*
 * Reads the bundled asset themes/free_documents.xml and turns the ids attribute of each document
 * element into a FreeDocumentBean stored on ThemeManager. ThemeManager's ctx must be set before
 * parse runs, since the assets are opened through it.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.res.AssetManager;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FreeDocumentParse {

	public static final String FILENAME = "free_documents.xml";
	public static final String PATH = "themes/free_documents.xml";

	public static final String TAG_DOCUMENT = "document";
	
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
			String style = null;
			while (eventType != XmlPullParser.END_DOCUMENT && !bExit) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					localName = xmlPullParser.getName();
					if (localName.equals(TAG_DOCUMENT)) {
						style = xmlPullParser.getAttributeValue(null,"ids");
						if(!StringUtils.isNull(style)){
							FreeDocumentBean mDocumentBeanBean = new FreeDocumentBean();
							// Ids are separated by semicolons, so "a;b" yields two ids; a document
							// element with blank or missing ids is skipped.
							mDocumentBeanBean.setIds(style.split(";"));
							// Each match replaces this single shared field, so when several
							// document elements carry ids the last one wins.
							ThemeManager.getInstance().mFreeDocumentBean = mDocumentBeanBean;
						}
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
