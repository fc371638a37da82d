/*
 * Parses page template XML, from the bundled asset themes/pages.xml or any given stream, into
 * PageTheme objects registered with ThemeManager. Each page element builds a new PageTheme, which
 * is kept in a static field so that a following non-page element can supply its description from a
 * CDATA section. The stream overload closes the stream itself and clears the static field when it
 * ends, whether or not parsing failed.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.res.AssetManager;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PageParse {

	public static final String FILENAME = "pages.xml";
	public static final String PATH = "themes/pages.xml";

	public static final String TAG_PAGE = "page";
	public static final String TAG_DESC = "desc";
	
	private static PageTheme bean;
	
	public static boolean parse() {
		boolean bResult = false;
		InputStream inputStream = null;
		try {
			AssetManager mAssetManager = ThemeManager.getInstance().ctx.getAssets();
			// The stream is handed to parse(InputStream), which closes it.
			inputStream = mAssetManager.open(PATH);
			bResult = parse(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return bResult;
	}
	
	public static boolean parse(InputStream input) {
		boolean bResult = false;
		if(input == null){
			return bResult;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(input, "UTF-8");

			int eventType = xmlPullParser.getEventType();

			boolean bExit = false;
			String localName;
			while (eventType != XmlPullParser.END_DOCUMENT && !bExit) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					localName = xmlPullParser.getName();
					if (localName.equals(TAG_PAGE)) {
						String id = xmlPullParser.getAttributeValue(null,
								"id");
						String name = xmlPullParser.getAttributeValue(null,
								"name");
						String documentid = xmlPullParser.getAttributeValue(null,
								"documentid");
						String category = xmlPullParser.getAttributeValue(null,
								"category");
						String data = xmlPullParser.getAttributeValue(null,
								"data");
						String prev = xmlPullParser.getAttributeValue(null,
								"prev");
						String next = xmlPullParser.getAttributeValue(null,
								"next");
						// Defaults when absent, as passed to the ThemeUtil helpers: isFirst and
						// isLast false, price and currency 0, activi true, photoAreaNum and sort
						// 0.
						boolean first = ThemeUtil.parseBoolean(xmlPullParser
								.getAttributeValue(null,
										"isFirst"), false);
						boolean last = ThemeUtil.parseBoolean(xmlPullParser
								.getAttributeValue(null,
										"isLast"), false);
						double price = ThemeUtil.parseDouble(xmlPullParser.getAttributeValue(
								null, "price"),0d);
						
						int currency = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(
								null, "currency"),0);
						String background = xmlPullParser.getAttributeValue(
								null, "background");
						boolean activi = ThemeUtil.parseBoolean(
								xmlPullParser.getAttributeValue(null,"activi"),true);
						
						int photoAreaNum = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(null, "photoAreaNum"), 0);
						// A fresh object per page element; it is registered right away, and a
						// later description element still reaches it because the same reference
						// stays in the static field.
						bean = new PageTheme();
						bean.setPhotoAreaNum(photoAreaNum);
						bean.setBackgroundId(background);
						bean.setActivi(activi);
						int sort = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(null, "sort"), 0);
						bean.setSort(sort);
						bean.setId(id);
						bean.setName(name);
						if (!StringUtils.isNull(category)) {
							// Categories are semicolon-separated, e.g. "a;b" gives two; without
							// the attribute categorys stays unset.
							bean.setCategorys(category.split(";"));
						}
						bean.setDataFile(data);
						bean.setDocumentid(documentid);
						bean.setFirst(first);
						bean.setLast(last);
						bean.setNextId(next);
						bean.setPrevId(prev);
						bean.setPrice(price);
						bean.setCurrency(currency);
						
						//加入列表
						ThemeManager.getInstance().addPageBean(bean);
					} else {
						// 表示是描述
						if (bean != null) {
							//获取描述
							int eventCode = xmlPullParser.nextToken();
							// Any start tag other than page, not only desc, is read as a
							// description of the latest page. nextToken is used because next
							// reports CDATA as plain text; only a CDATA section directly after the
							// tag is kept, so whitespace before it leaves the description unset.
							if(eventCode == XmlPullParser.CDSECT){
								String s = xmlPullParser.getText();
								bean.setDesc(s);
							}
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
			// Cleared here so a later call cannot attach a description to a page from this run.
			bean = null;
			if (input != null) {
				try {
					input.close();
					input = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bResult;
	}
	
	
}
