/*
 * Paging position of a list reply: the page number and the total page count, 1 and 4 in the
 * sample.
 */
package com.syvotix.cookbook.cooker.bean;

/**
 * 网络请求返回PageData
 */
public class PageData {
    //        "Page": 1,
//                "Pages": 4
    private int Page;
    private int Pages;

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getPages() {
        return Pages;
    }

    public void setPages(int pages) {
        Pages = pages;
    }
}
