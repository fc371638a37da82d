/*
 * Reads the bundled symbol category XML from the app's assets and registers each category with the
 * ThemeManager singleton. A pull parser walks the document to its end. Each "category" start tag
 * becomes a SymbolCategoryBean with id, parent id, sort, and Chinese and English names and
 * descriptions, passed to addSymbolCategoryBean. The ThemeManager context must already be set.
 * Errors are logged and reported as false.
 */
package com.dorlanex.handyNote.resource.themeManage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SymbolCategoryParse {

    public static final String FILENAME = "symbol_category.xml";

    public final static String PATH = ThemePath.THEMES_PATH + FILENAME;

    /**
     * 符号目录对象
     */
    public static final String TAG_CATEGORY = "category";

    /**
     * 解析符号分类数据
     * @return boolean
     */
    public static boolean parse() {
        InputStream open = null;
        // Set to true once the whole file has been read.
        boolean result = false;
        try {
            // Fails with an exception, and so a false result, if the asset is missing or the
            // context is null.
            open = ThemeManager.getInstance().ctx.getAssets().open(PATH);

            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            // Input is always decoded as UTF-8.
            xmlPullParser.setInput(open, "UTF-8");

            // 分类信息
            int eventType = xmlPullParser.getEventType();
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:

                        String name = xmlPullParser.getName();
                        // Only "category" elements produce beans. Every other tag is passed over.
                        if (name.equals(TAG_CATEGORY)) {
                            String id = xmlPullParser.getAttributeValue(null, "id");
                            // The plain "name" attribute is stored as the Chinese name preferred
                            // by getName for "zh" locales.
                            String name_zh = xmlPullParser.getAttributeValue(null, "name");
                            String desc = xmlPullParser.getAttributeValue(null, "desc");

                            SymbolCategoryBean bean = new SymbolCategoryBean();
                            String sortStr = xmlPullParser.getAttributeValue(null, "sort");

                            // 0 is the fallback handed over for a missing or unusable "sort"
                            // value.
                            int sort = ThemeUtil.parseInt(sortStr, 0);
                            // A null parentId leaves the category out of every getChildren result.
                            String parentId = xmlPullParser.getAttributeValue(null, "parentId");
                            // 添加国际化
                            String name_en = xmlPullParser.getAttributeValue(null, "name_en");
                            String desc_en = xmlPullParser.getAttributeValue(null, "desc_en");
                            bean.setName_en(name_en);
                            bean.setDesc_en(desc_en);
                            bean.setSort(sort);
                            bean.setId(id);
                            bean.setParentId(parentId);
                            bean.setName(name_zh);
                            bean.setDesc(desc);
                            // Beans are registered one per category element, in document order.
                            ThemeManager.getInstance().addSymbolCategoryBean(bean);
                        }

                    break;
                }
                eventType = xmlPullParser.next();
            }
            // Only reached once END_DOCUMENT arrives without an exception.
            result = true;
        } catch(Exception e) {
            // Categories added before the error stay as they were.
            result = false;
            e.printStackTrace();
        } finally {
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
