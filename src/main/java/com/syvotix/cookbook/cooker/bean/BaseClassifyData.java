/*
 * Holds the parsed category-tree reply: a status code, a message and the top-level ClassifyOneData
 * entries. ClassifyFragment reads this class and uses Recordset only when Status is 200.
 */
package com.syvotix.cookbook.cooker.bean;

import java.util.List;

public class BaseClassifyData {
    //Status : 200
    //Message :
    //Recordset : [{"catename":"人群餐","tags_id":"23","nextlist":[{"catename":"老人饭","tags_id":"24","nextlist":[{"catename":"下饭菜","tags_id":"170"},{"catename":"午餐","tags_id":"130"}]},{"catename":"孕妇","tags_id":"1866","nextlist":[]}]},{"catename":"口味","tags_id":"25","nextlist":[{"catename":"酸","tags_id":"1181","nextlist":[]},{"catename":"辣","tags_id":"1182","nextlist":[]}]}]
    private int Status;
    private String Message;
    /**
     * Top-level categories in reply order. As the sample shows, each has a nextlist of
     * second-level entries, and those carry their own nextlist of leaves.
     */
    private List<ClassifyOneData> Recordset;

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

    public List<ClassifyOneData> getRecordset() {
        return Recordset;
    }

    public void setRecordset(List<ClassifyOneData> recordset) {
        Recordset = recordset;
    }
}
