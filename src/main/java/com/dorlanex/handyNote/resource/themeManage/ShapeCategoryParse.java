/*
 * Reads the bundled shape category XML from the app's assets and registers each category with the
 * ThemeManager singleton. A pull parser walks the whole document. Each "category" start tag is
 * turned into a ShapeCategoryBean carrying its id, parent id, sort, and Chinese and English names
 * and descriptions, then passed to addShapeCategoryBean. The ThemeManager context must be set
 * first. Errors are logged and reported as false.
 */
package com.dorlanex.handyNote.resource.themeManage;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ShapeCategoryParse {

    public static final String FILENAME = "shape_category.xml";

    public final static String PATH = ThemePath.THEMES_PATH + FILENAME;

    /**
     * 图形目录对象
     */
    public static final String TAG_CATEGORY = "category";

    /**
     * 解析图形分类数据
     * @return boolean
     */
    public static boolean parse() {
        InputStream open = null;
        // Set to true once the whole file has been read.
        boolean result = false;
        try {
            // A missing asset or a null ThemeManager context throws here and leads to a false
            // result.
            open = ThemeManager.getInstance().ctx.getAssets().open(PATH);

            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
            // UTF-8 is forced for decoding the stream.
            xmlPullParser.setInput(open, "UTF-8");

            // 分类信息
            int eventType = xmlPullParser.getEventType();
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:

                        String name = xmlPullParser.getName();
                        // Only elements named "category" produce beans. All other tags are
                        // skipped.
                        if (name.equals(TAG_CATEGORY)) {
                            String id = xmlPullParser.getAttributeValue(null, "id");
                            // The plain "name" attribute becomes the Chinese name, which getName
                            // prefers for "zh" locales.
                            String name_zh = xmlPullParser.getAttributeValue(null, "name");
                            String desc = xmlPullParser.getAttributeValue(null, "desc");

                            ShapeCategoryBean bean = new ShapeCategoryBean();
                            String sortStr = xmlPullParser.getAttributeValue(null, "sort");

                            // 0 is passed as the fallback when the "sort" attribute is absent or
                            // unusable.
                            int sort = ThemeUtil.parseInt(sortStr, 0);
                            // A null parentId marks a category that getChildren never lists under
                            // any parent.
                            String parentId = xmlPullParser.getAttributeValue(null, "parentId");
                            // 添加国际化
                            String name_en = xmlPullParser.getAttributeValue(null, "name_en");
                            String desc_en = xmlPullParser.getAttributeValue(null, "desc_en");
                            bean.setName_en(name_en);
                            bean.setDesc_en(desc_en);
                            bean.setSort(sort);
                            bean.setId(id);
                            bean.setParentId(parentId);
                            bean.setName(name_zh );
                            bean.setDesc(desc);
                            // One bean is registered per category element, in document order.
                            ThemeManager.getInstance().addShapeCategoryBean(bean);
                        }

                    break;
                }
                eventType = xmlPullParser.next();
            }
            // Reached only after the parser hit END_DOCUMENT without throwing.
            result = true;
        } catch(Exception e) {
            // Categories registered before an error are not removed here.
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
