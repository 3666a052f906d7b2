package com.syvotix.cookbook.cooker.bean;

import java.io.Serializable;

/**
 * One recipe scraped from the home page; Serializable so it can travel in an Intent.
 */
public class HomeRecipeData implements Serializable {
    private String id;
    private String img;
    private String url;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
