/*
 * Loads the built-in background list from the themes/background.xml asset, turning every
 * background element into a BackgroundBean and handing it to ThemeManager.addBackgroundBean.
 * ThemeManager's ctx must be set before parse runs; otherwise opening the asset throws and the
 * error is only printed.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BackgroundParse {
	
	public static final String FILENAME = "background.xml";	
	public static final String PATH = "themes/" + FILENAME;	
	public static final String TAG_BACKGROUND = "background";
	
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
					if (name.equals(TAG_BACKGROUND)) {
						String id = xpp.getAttributeValue(null,BackgroundBean.FIELD_ID);
						String bg_name = xpp.getAttributeValue(null, BackgroundBean.FIELD_NAME);
						String file = xpp.getAttributeValue(null, "file");
						String stretch = xpp.getAttributeValue(null, "stretch");
						BackgroundBean bBean = new BackgroundBean();
						String sort = xpp.getAttributeValue(null, "sort");
						// The sort attribute goes through ThemeUtil.parseInt with 0 passed as the
						// default.
						bBean.setSort(ThemeUtil.parseInt(sort, 0));
						bBean.setId(id);
						bBean.setName(bg_name);
						// file and stretch are semicolon lists read pairwise: file="a.png;b.png"
						// with stretch="0;1" gives files [a.png, b.png] and stretchs [false,
						// true]. If the counts differ, say two files and one flag, neither array
						// is set.
						if(!StringUtils.isNull(file)&&!StringUtils.isNull(stretch)){
							String files[] = file.split(";");
							String stretchs[] = stretch.split(";");
							if(files.length==stretchs.length){
								bBean.setFiles(files);
								boolean bStretchs[] = new boolean[stretchs.length];
								int i=0;
								for(String o:stretchs){
									// Only the exact text "0" means no stretch; any other value,
									// including "false", counts as true.
									if(o.equals("0")){
										bStretchs[i++] = false;
									}else{
										bStretchs[i++] = true;
									}
								}
								bBean.setStretchs(bStretchs);
							}
						}
						ThemeManager.getInstance().addBackgroundBean(bBean);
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
			// An exception ends parsing at that point, but the beans registered before it stay
			// registered.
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
