/*
 * Base class giving beans an integer sort key and a shared ascending comparator.
 */
package com.dorlanex.handyNote.resource.themeManage;

import java.util.Comparator;

public class SortBean {

    /**
     * 排序字段
     */
    public static final String FIELD_SORT = "sort";

    /**
     * 排序
     */
    public int sort;

    /**
     * @return sort sort
     */
    public int getSort() {
        return sort;
    }
    /**
     * @param sort sort
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * 排序接口：递增排序
     */
    public static Comparator<SortBean> comparator = new Comparator<SortBean>() {

        @Override
        public int compare(SortBean n1, SortBean n2) {
            int result = 0;
            if (n1 != null && n2 != null) {
                // Ascending order by sort. For example, sort 3 against 5 gives -2, so 3 comes
                // first. If either bean is null, the pair compares as equal.
                result = n1.sort - n2.sort;
            }
            return result;
        }
    };

}
