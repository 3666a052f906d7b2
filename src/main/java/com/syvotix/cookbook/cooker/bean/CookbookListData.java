/*
 * Holds one recipe list entry as plain string fields, filled by setters and returned unchanged by
 * getters, with no parsing, validation or defaults.
 */
package com.syvotix.cookbook.cooker.bean;

/**
 * One recipe row of recipe-getRecipeList.html; every value arrives as a string.
 */
public class CookbookListData {
    private String id;
    private String title;
    private String thumb;
    private String sintro;
    /**
     * viewcount and likecount are text, so sorting or adding them needs a parse first, and an
     * unset count is null rather than 0.
     */
    private String viewcount;
    private String likecount;
    /**
     * created is the raw string from the response; no date type is built from it.
     */
    private String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSintro() {
        return sintro;
    }

    public void setSintro(String sintro) {
        this.sintro = sintro;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
