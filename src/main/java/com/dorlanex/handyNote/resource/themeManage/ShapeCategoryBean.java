/*
 * Holds one shape category read from the shape category XML and resolves its display name and
 * child categories. getName first looks up a string resource keyed by PREFIX plus the English
 * name. If that yields nothing, it picks the Chinese or the English field according to the default
 * locale. getChildren scans the category map held by ThemeManager and collects every entry whose
 * parentId equals this id, which links categories into a tree. The sort order comes from SortBean.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;

import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.HandyNoteGlobal;

import java.util.HashMap;
import java.util.Locale;

/**
 * 图形类别信息
 */
public class ShapeCategoryBean extends SortBean {

    /**
     * Key of this category. Children are found by comparing their parentId with this value.
     */
    public String id;
    /**
     * Chinese name, used first when the default locale's language is "zh".
     */
    public String name;
    public String desc;
    //父ID
    public String parentId;
    // 添加国际化
    public String name_en, desc_en;
    /**
     * 新增的国际化字符串key的前缀
     */
    public static final String PREFIX = "shape_cate_";

    /**
     * @return id id
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * 从资源中获取名称
     * @return
     */
    private String getNameFromResource() {
        // For example, name_en "Arrow" gives the key "shape_cate_Arrow". A null name_en gives
        // "shape_cate_null" through string concatenation.
        String key = PREFIX + name_en;
        Context ctx = HandyNoteGlobal.getContext();
        // With no global context, no lookup is attempted, and getName falls back to the fields.
        return ctx == null ? null : ThemeManager.getString(ctx, key);
    }

    /**
     * 优先取资源中的名称，否则按当前语言返回name或name_en
     * @return
     */
    public String getName() {
        // A resource string, when found, takes priority over both name fields.
        String nameRet = this.getNameFromResource();
        if (StringUtils.isNull(nameRet)) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();

            // "zh" matches every Chinese locale, so it prefers name and falls back to name_en. Any
            // other language prefers name_en and falls back to name. For example, an English
            // locale with name_en null returns name.
            if (!StringUtils.isNull(language)
                    && language.equalsIgnoreCase("zh")) {
                if (!StringUtils.isNull(name)) {
                    nameRet = name;
                } else {
                    nameRet = name_en;
                }
            } else {
                if (!StringUtils.isNull(name_en)) {
                    nameRet = name_en;
                } else {
                    nameRet = name;
                }

            }
        }
        return nameRet;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return desc desc
     */
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
    * @return parentId parentId
    */
    public String getParentId() {
        return parentId;
    }
    /**
    *
    * @param parentId parentId
    */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
    * 获取当前ShapeCategoryBean的子类结果集
    * @return HashMap<String, ShapeCategoryBean>
    */
    public HashMap<String, ShapeCategoryBean> getChildren() {
        // An empty map is returned when nothing matches or the map is missing, so callers never
        // get null.
        HashMap<String, ShapeCategoryBean> retList = new HashMap<String, ShapeCategoryBean>();
        ShapeCategoryBean shapeCategoryBean = null;

        HashMap<String, ShapeCategoryBean> shapeCategoryBeanMap = ThemeManager.getInstance().getShapeCategoryBeanMap();
        if(shapeCategoryBeanMap != null && shapeCategoryBeanMap.size() > 0) {
            // The loop iterates over an array copy of the map's values.
            Object[] categoryList = shapeCategoryBeanMap.values().toArray();

            for (Object tmp : categoryList) {
                shapeCategoryBean = (ShapeCategoryBean) tmp;
                // Categories with no parentId are never children. If this.id is null, equals fails
                // for every entry and the result is empty.
                if (!StringUtils.isNull(shapeCategoryBean.getParentId())
                        && shapeCategoryBean.getParentId().equals(this.id)) {
                    // Children are keyed by their own id, so two children sharing an id leave only
                    // the later one.
                    retList.put(shapeCategoryBean.getId(), shapeCategoryBean);
                }
            }
            return retList;
        } else {
            return retList;
        }
    }

    // 添加国际化
    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }
}
