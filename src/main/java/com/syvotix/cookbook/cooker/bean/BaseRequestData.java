/*
 * Holds one page of a recipe-list reply: status, message, that page's CookbookListData records,
 * and a PageData with the page number and page count. The fields mirror the JSON keys in the
 * sample comment below.
 */
package com.syvotix.cookbook.cooker.bean;

import java.util.List;

/**
 * 网络请求返回的基础Data
 */
public class BaseRequestData {
    //Status : 200
    //Message :
    //Recordset : [{"id":"382143","menuname":"红烧鲤鱼","photo_x":"","photo_y":"/uploadfile/2017/1111/20171111023240114.jpg","title":"好这一口的人，请吃饭只请清蒸鱼","updatetime":"2017年11月11日 23:31","search_rid":"2883","content":"红烧鱼是所有鱼类制作方块最经典的一种方式了，香气扑鼻，鱼肉鲜嫩，入口就有.........","status":"0","zuopinname":"红烧鲤鱼","food_content":"<p>好这一口的人，请吃饭只请清蒸鱼</p>","pages":"","shoucangnum":"12","commentnum":"19","peoplediananum":"12","zhuliaoname":"鲤鱼,桂皮,食盐"}]
    //PageData : {"Page":1,"Pages":4}
    private int Status;
    private String Message;
    /**
     * Records of the current page only; later pages come in separate replies.
     */
    private List<CookbookListData> Recordset;
    /**
     * Paging info sent alongside the records. With Page 1 and Pages 4 as in the sample, three more
     * pages exist after this one.
     */
    private PageData PageData;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<CookbookListData> getRecordset() {
        return Recordset;
    }

    public void setRecordset(List<CookbookListData> recordset) {
        Recordset = recordset;
    }

    public PageData getPageData() {
        return PageData;
    }

    public void setPageData(PageData pageData) {
        PageData = pageData;
    }
}
