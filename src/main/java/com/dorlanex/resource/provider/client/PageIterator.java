/*
 * Holds one page of a paged result: the rows, the page number, the rows per page and the total row
 * count, each with a getter and a setter.
 */
package com.dorlanex.resource.provider.client;

import java.util.List;

public class PageIterator {

    public List data;
    /**
     * By default this is the first page of ten rows, and allCount stays 0 until it is set.
     */
    public int iPageNumber = 1;
    public int iRowNumber = 10;
    public int allCount = 0;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getIPageNumber() {
        return iPageNumber;
    }

    public void setIPageNumber(int pageNumber) {
        iPageNumber = pageNumber;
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
