/*
 * Separator strings for theme code: ";" between document items and "_" within category ids.
 */
package com.dorlanex.handyNote.resource.themeManage;

public class ThemeConstante {

    /**
     * 文档对象的拆分符
     */
    public static final String SPLIT = ";";

    /**
     * 分类的拆分符
     */
    public static final String CATEGORY_ID_SPLIT = "_";

}
