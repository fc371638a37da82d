/*
 * Holds one symbol category read from the symbol category XML and resolves its display name and
 * child categories. getName first looks up a string resource keyed by PREFIX plus the English
 * name. If that yields nothing, it picks the Chinese or the English field according to the default
 * locale. getChildren scans the symbol category map held by ThemeManager and collects every entry
 * whose parentId equals this id, which forms a category tree. The sort order comes from SortBean.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;

import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.HandyNoteGlobal;

import java.util.HashMap;
import java.util.Locale;

/**
 * 符号类别信息
 */
public class SymbolCategoryBean extends SortBean {

    /**
     * Key of this category. Child categories point to it through their parentId.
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
    public static final String PREFIX = "symbol_cate_";

    /**
     * @return id id
     */
    public String getId() {
        return id;
    }
    /**
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 从资源中获取名称
     * @return
     */
    private String getNameFromResource() {
        // For example, name_en "Star" gives the key "symbol_cate_Star". A null name_en gives
        // "symbol_cate_null".
        String key = PREFIX + name_en;
        Context ctx = HandyNoteGlobal.getContext();
        // Without a global context, no resource lookup happens and getName uses the fields.
        return ctx == null ? null : ThemeManager.getString(ctx, key);
    }

    /**
     * 优先取资源中的名称，否则按当前语言返回name或name_en
     * @return
     */
    public String getName() {
        // A resource string, when found, overrides both name fields.
        String nameRet = this.getNameFromResource();
        if (StringUtils.isNull(nameRet)) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();

            // Any "zh" locale prefers name and falls back to name_en. Other languages prefer
            // name_en and fall back to name. For example, a French locale with name_en set returns
            // name_en.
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
    /**
     * @param desc desc
     */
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
    * @param parentId parentId
    */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
    * 获取当前SymbolCategoryBean的子类结果集
    * @return HashMap<String, SymbolCategoryBean>
    */
    public HashMap<String, SymbolCategoryBean> getChildren() {
        // Always a new map, empty when there is no match or no source map.
        HashMap<String, SymbolCategoryBean> retList = new HashMap<String, SymbolCategoryBean>();
        SymbolCategoryBean symbolCategoryBean = null;

        HashMap<String, SymbolCategoryBean> symbolCategoryBeanMap = ThemeManager.getInstance().getSymbolCategoryBeanMap();
        if(symbolCategoryBeanMap != null && symbolCategoryBeanMap.size() > 0) {
            // The loop walks an array copy of the values.
            Object[] categoryList = symbolCategoryBeanMap.values().toArray();

            for (Object tmp : categoryList) {
                symbolCategoryBean = (SymbolCategoryBean) tmp;
                // Entries without a parentId are skipped. A null this.id matches nothing.
                if (!StringUtils.isNull(symbolCategoryBean.getParentId())
                        && symbolCategoryBean.getParentId().equals(this.id)) {
                    // Keyed by child id, so a duplicate id keeps only the later child.
                    retList.put(symbolCategoryBean.getId(), symbolCategoryBean);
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
