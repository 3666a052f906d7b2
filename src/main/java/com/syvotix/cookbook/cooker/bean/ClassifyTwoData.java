/*
 * Holds one middle-level category node, reached from ClassifyOneData's nextlist and linking on to
 * ClassifyThreeData leaves through its own nextlist.
 */
package com.syvotix.cookbook.cooker.bean;

import java.util.List;

/**
 * Second-level category: its name, tag id and the third-level leaves under it.
 */
public class ClassifyTwoData {
    private String catename;
    private String tags_id;
    /**
     * Null until set; callers walking the tree get null, not an empty list, when no leaves were
     * given.
     */
    private List<ClassifyThreeData> nextlist;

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

    public List<ClassifyThreeData> getNextlist() {
        return nextlist;
    }

    public void setNextlist(List<ClassifyThreeData> nextlist) {
        this.nextlist = nextlist;
    }
}
