package com.syvotix.cookbook.cooker.bean;

/**
 * One home page banner: its image and the page it links to.
 */
public class HomeBannerData {
    private String images;
    private String url;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
