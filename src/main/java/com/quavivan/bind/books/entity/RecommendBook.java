/*
 * Holds eight String fields for one recommended book entry, each with a plain getter and setter.
 * Nothing is parsed or validated, so null or empty values pass through unchanged and callers
 * interpret them.
 */
package com.quavivan.bind.books.entity;

public class RecommendBook {

    public String cate;
    public String cover;
    public String desc;
    public String hot;
    /**
     * jump_url and url are separate fields; nothing here keeps them in step or picks one over the
     * other.
     */
    public String jump_url;
    public String tips_format;
    public String title;
    public String url;

    public String getCate() {
        return cate;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getHot() {
        return hot;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getTips_format() {
        return tips_format;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTips_format(String tips_format) {
        this.tips_format = tips_format;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
