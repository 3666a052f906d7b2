/*
 * A leaf category with a display name and a tag id; ClassifyListFragment shows these and sends the
 * tag id to SearchActivity on a tap.
 */
package com.syvotix.cookbook.cooker.bean;

public class ClassifyThreeData {
    //        "catename": "下饭菜",
//                "tags_id": "170"
    private String catename;
    private String tags_id;

    public String getTags_id() {
        return tags_id;
    }

    public void setTags_id(String tags_id) {
        this.tags_id = tags_id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }
}
