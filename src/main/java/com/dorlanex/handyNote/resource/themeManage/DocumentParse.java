/*
 * Reads document themes from the themes/documents.xml asset, or from any stream given to the
 * one-argument parse. It builds a DocumentTheme for each document element and registers it with
 * ThemeManager.addDocumentBean. The static bean field remembers the latest document so that the
 * text inside a following element becomes its description. The no-argument parse only opens the
 * asset and delegates, and the delegate closes the stream.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DocumentParse {
	
	public static final String FILENAME = "documents.xml";	
	public static final String PATH = "themes/" + FILENAME;
	public static final String TAG_DOCUMENT = "document";
	public static final String TAG_DESC = "desc";
	
	/**
	 * Holds the last document seen during the current parse; the finally block resets it so that a
	 * later parse never writes a description into a document from an earlier one.
	 */
	private static DocumentTheme bean;
	
	public static boolean parse(){
		boolean bRet = false;
		try {
			InputStream inputStream=ThemeManager.getInstance().ctx.getAssets().open(PATH);
			bRet = parse(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
	public static boolean parse(InputStream inputStream){
		boolean bRet = false;
		if(inputStream==null){
			bRet = false;
		}else{
			try {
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
						if (name.equals(TAG_DOCUMENT)) {
							String id = xpp.getAttributeValue(null, "id");
							String doc_name = xpp.getAttributeValue(null, "name");
							String cat = xpp.getAttributeValue(null, "category");
							String cover = xpp.getAttributeValue(null, "cover");
							String pages = xpp.getAttributeValue(null, "pages");
							String previews = xpp.getAttributeValue(null, "previews");
							String version = xpp.getAttributeValue(null, "version");
							String name_en = xpp.getAttributeValue(null, "name_en");						
							String desc_en = xpp.getAttributeValue(null, "desc_en");
							// Missing attributes default to price 0, currency 0 and show true
							// through the ThemeUtil parsers.
							double price = ThemeUtil.parseDouble(xpp.getAttributeValue(null, "price"), 0);						
							int currency = ThemeUtil.parseInt(xpp.getAttributeValue(null, "currency"), 0);						
							boolean show = ThemeUtil.parseBoolean(xpp.getAttributeValue(null, "show"), true);
							bean = new DocumentTheme();
							bean.setShow(show);
							String sort = xpp.getAttributeValue(null, "sort");
							bean.setSort(ThemeUtil.parseInt(sort, 0));
							bean.setId(id);
							bean.setVersion(version);
							bean.setName(doc_name);
							// category, pages and previews are semicolon lists, and each stays
							// unset when its attribute is absent; for example, pages="p1;p2" gives
							// page ids [p1, p2].
							if(!StringUtils.isNull(cat)){
								bean.setCategorys(cat.split(";"));
							}
							bean.setCover(cover);							
							if(!StringUtils.isNull(pages)){
								bean.setPageIds(pages.split(";"));
							}
							if(!StringUtils.isNull(previews)){
								bean.setPreviewFiles(previews.split(";"));
							}
							bean.setPrice(price);
							bean.setCurrency(currency);
							bean.setName_en(name_en);
							bean.setDesc_en(desc_en);
							ThemeManager.getInstance().addDocumentBean(bean);
						}else{
							// Any other start tag after a document, not only desc, can supply a
							// description. nextToken reads the raw token after the tag and, only
							// if that token is text, sets it on the bean already passed to
							// addDocumentBean. A comment or nested tag coming first leaves the
							// description unset.
							if(bean!=null){
								int nType = xpp.nextToken();
								if(nType==XmlPullParser.TEXT){
									String desc = xpp.getText();
									bean.setDesc(desc);
								}
							}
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
				e.printStackTrace();
			}finally{
				bean = null;
				if(inputStream!=null){
					try {
						inputStream.close();
						inputStream = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bRet;
	}
}
