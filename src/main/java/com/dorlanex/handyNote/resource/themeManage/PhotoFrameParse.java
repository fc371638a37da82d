/*
 * Loads the bundled photo-frame list from the app assets, using ThemeManager's context and a
 * namespace-aware pull parser. The attributes of each photoframe element become a PhotoFrameBean,
 * which is registered with ThemeManager as soon as it is read. Frames read this way never have
 * fromServer set, and elements with other names are passed over.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PhotoFrameParse {

	public static final String PATH = "themes/photoframe.xml";

	public static final String TAG_PHOTOFRAME = "photoframe";

	public static final String FILENAME = "photoframe.xml";

	/**
	 * Returns true once every frame in the file has been read.
	 */
	public static boolean parse() {
		boolean bSucc = false;
		InputStream inputStream = null;
		try {
			// PATH is resolved relative to the assets root. The finally block closes the stream
			// whether or not parsing succeeds.
			inputStream = ThemeManager.getInstance().ctx.getAssets().open(PATH);
			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
			pullFactory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = pullFactory.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");

			String localName;
			int eventType = xmlPullParser.getEventType();
			boolean bFinish = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !bFinish) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					localName = xmlPullParser.getName();
					if (localName.equals(TAG_PHOTOFRAME)) {
						String id = xmlPullParser.getAttributeValue(null, "id");
						String sname = xmlPullParser.getAttributeValue(null, "name");
						String sfile = xmlPullParser.getAttributeValue(null, "file");
						String sareaxywh = xmlPullParser.getAttributeValue(null, "areas");
						PhotoFrameBean mPhotoFrameBean = new PhotoFrameBean();

						// sort, w and h fall back to 0 through the default argument of
						// ThemeUtil.parseInt. The areas attribute uses the semicolon-separated
						// form that setArea splits, and category is split on semicolons the same
						// way.
						int sort = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(null, "sort"), 0);
						mPhotoFrameBean.setSort(sort);

						int initWidth = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(null, "w"), 0);
						int initHeight = ThemeUtil.parseInt(xmlPullParser.getAttributeValue(null, "h"), 0);
						mPhotoFrameBean.setInitWidth(initWidth);
						mPhotoFrameBean.setInitHeight(initHeight);

						mPhotoFrameBean.setId(id);
						mPhotoFrameBean.setName(sname);
						mPhotoFrameBean.setFilePath(sfile);
						mPhotoFrameBean.setArea(sareaxywh);
						String ss = xmlPullParser.getAttributeValue(null, "category");
						if (!StringUtils.isNull(ss)) {
							mPhotoFrameBean.setCategorys(ss.split(";"));
						}
						// Registration happens per element, so if a later element throws, earlier
						// frames remain registered in ThemeManager while parse returns false.
						ThemeManager.getInstance().addPhotoFrameBean(mPhotoFrameBean);
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
			bSucc = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}
		return bSucc;
	}
}
