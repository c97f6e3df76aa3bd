/*
 * Holds one response page's number, the page count and the items per page; only perPage is
 * settable.
 */
package com.valtenor.sdk;

public class BCPagination {

    public int page;
    public int pageCount;
    public int perPage;

    public int getPage() { return page; }
    public int getPageCount() { return pageCount; }
    public int getPerPage() { return perPage; }
    public void setPerPage(int perPage) { this.perPage = perPage; }
}
