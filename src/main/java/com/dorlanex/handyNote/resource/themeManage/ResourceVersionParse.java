/*
 * Reads the bundled resource version XML from the app's assets and passes the version numbers it
 * finds to the ThemeManager singleton. A pull parser walks the file from start to end of document.
 * Each start tag named "version" has its attributes copied into a new ResourceVersionBean, which
 * is then handed to ThemeManager.setResourceVersionBean. The ThemeManager context must be set
 * before parse is called, because it supplies the asset manager. Any failure is logged and
 * reported as false.
 */
package com.dorlanex.handyNote.resource.themeManage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResourceVersionParse {

    /**
     * Joined with THEMES_PATH to give the asset-relative path "themes/resource_version.xml".
     */
    public static final String FILENAME = "resource_version.xml";

    public final static String PATH = ThemePath.THEMES_PATH + FILENAME;

    /**
     * 版本标识
     */
    public static final String TAG_VERSION = "version";

    /**
     * 解析资源版本数据
     * @return boolean
     */
    public static boolean parse() {
        // Declared outside the try so the finally block can close it even when opening or parsing
        // fails part way.
        InputStream open = null;
        // Set to true once the whole file has been read.
        boolean result = false;
        try {
            // Opened through the context held by ThemeManager. A missing asset or a null context
            // throws here, and the catch below turns that into a false result.
            open = ThemeManager.getInstance().ctx.getAssets().open(PATH);

            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            // The stream is decoded as UTF-8 because the encoding is passed explicitly.
            xmlPullParser.setInput(open, "UTF-8");

            // 版本信息
            int eventType = xmlPullParser.getEventType();
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch(eventType) {
                    // Only start tags are inspected. Text, end tags and other events just advance
                    // the loop.
                    case XmlPullParser.START_TAG:

                        String name = xmlPullParser.getName();
                        if (name.equals(TAG_VERSION)) {
                            // An absent attribute yields null, and that null is stored in the bean
                            // unchanged. "v" holds the overall version, and the other attributes
                            // hold one version per resource kind.
                            String v = xmlPullParser.getAttributeValue(null, "v");
                            String background_version = xmlPullParser.getAttributeValue(null, "background_version");
                            String cover_version = xmlPullParser.getAttributeValue(null, "cover_version");
                            String free_documentTheme_version = xmlPullParser.getAttributeValue(null, "free_documentTheme_version");
                            String symbol_version = xmlPullParser.getAttributeValue(null, "symbol_version");
                            String font_version = xmlPullParser.getAttributeValue(null, "font_version");
                            String user_guid_version = xmlPullParser.getAttributeValue(null, "user_guid_version");
                            String photo_version = xmlPullParser.getAttributeValue(null, "photo_version");
                            String photoframe_version = xmlPullParser.getAttributeValue(null, "photoframe_version");
                            ResourceVersionBean resourceVersionBean = new ResourceVersionBean();
                            resourceVersionBean.setVersion(v);
                            resourceVersionBean.setBackground_version(background_version);
                            resourceVersionBean.setCover_version(cover_version);
                            resourceVersionBean.setFree_documentTheme_version(free_documentTheme_version);
                            resourceVersionBean.setSymbol_version(symbol_version);
                            resourceVersionBean.setFont_version(font_version);
                            resourceVersionBean.setUser_guid_version(user_guid_version);
                            resourceVersionBean.setPhoto_version(photo_version);
                            resourceVersionBean.setPhotoframe_version(photoframe_version);
                            // One bean is built and handed over for every matching element.
                            ThemeManager.getInstance().setResourceVersionBean(resourceVersionBean);
                        }

                    break;
                }
                // Advances to the next event. Reaching END_DOCUMENT ends the loop normally.
                eventType = xmlPullParser.next();
            }
            result = true;
        } catch(Exception e) {
            // Covers open, parser-setup and parse errors alike. A bean already passed to
            // ThemeManager before the error is not withdrawn here.
            result = false;
            e.printStackTrace();
        } finally {
            // A failure while closing is only logged and does not change the returned result.
            try {
                if (open != null) {
                    open.close();
                }

            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
