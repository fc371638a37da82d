/*
 * Loads the bundled cover list from the themes/cover.xml asset, creating a CoverBean for each
 * cover element and registering it through ThemeManager.addCoverBean. These beans keep fromServer
 * false and iapRefrence null, because neither is read here.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CoverParse {
	
	public static final String FILENAME = "cover.xml";	
	public static final String PATH = "themes/" + FILENAME;
	public static final String TAG_COVER = "cover";
	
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
					if (name.equals(TAG_COVER)) {
						String id = xpp.getAttributeValue(null,CoverBean.FIELD_ID);
						String code = xpp.getAttributeValue(null, CoverBean.FIELD_NAME);
						String file = xpp.getAttributeValue(null, "file");
						// The lowercase textcolor attribute is converted by ThemeUtil.formatColor,
						// the same routine that CoverBean.defaultColor uses.
						int color = ThemeUtil.formatColor(xpp.getAttributeValue(null, "textcolor"));
						CoverBean cb = new CoverBean();
						String sort = xpp.getAttributeValue(null, "sort");
						cb.setSort(ThemeUtil.parseInt(sort, 0));
						cb.setId(id);
						cb.setName(code);
						cb.setFilePath(file);
						cb.setTextColor(color);
						// category is a semicolon list: "a;b" and "a;b;" both give [a, b], because
						// split drops trailing empty strings. When the attribute is absent,
						// categorys stays null and the cover matches every category.
						String categors = xpp.getAttributeValue(null, "category");
						if(!StringUtils.isNull(categors)){
							cb.setCategorys(categors.split(";"));
						}
						ThemeManager.getInstance().addCoverBean(cb);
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
			// A parse error stops parsing at that point; covers already added stay in
			// ThemeManager.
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
