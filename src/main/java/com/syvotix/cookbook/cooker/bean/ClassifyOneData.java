/*
 * Holds one top-level category node; its nextlist links down to ClassifyTwoData, which links on to
 * ClassifyThreeData, forming a three-level tree read and filled through plain getters and setters.
 */
package com.syvotix.cookbook.cooker.bean;

import java.util.List;

/**
 * Top-level category: its name, tag id and the second-level categories under it.
 */
public class ClassifyOneData {
    private String catename;
    private String tags_id;
    /**
     * Null until set; nothing here defaults it to an empty list.
     */
    private List<ClassifyTwoData> nextlist;

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getTags_id() {
        return tags_id;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public List<ClassifyTwoData> getNextlist() {
        return nextlist;
    }

    public void setNextlist(List<ClassifyTwoData> nextlist) {
        this.nextlist = nextlist;
    }
}
