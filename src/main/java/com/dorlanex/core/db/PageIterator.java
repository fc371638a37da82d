/*
 * Holds one page of query results: the rows in data, the total row count, and the page number and
 * page size, which default to page 1 of 10 rows.
 */
package com.dorlanex.core.db;

import java.util.List;

public class PageIterator {

    /**
     * Total rows across all pages, not the size of data.
     */
    public int allCount = 0;

    public int iPageNumber = 1;

    public int iRowNumber = 10;

    /**
     * Raw list, null until set.
     */
    public List data;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getIPageNumber() {
        return iPageNumber;
    }

    public void setIPageNumber(int number) {
        iPageNumber = number;
    }

    public int getIRowNumber() {
        return iRowNumber;
    }

    public void setIRowNumber(int rowNumber) {
        iRowNumber = rowNumber;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
