package com.quavivan.bind.app.entity;

/**
 * One recommend banner of the home screen (indexRecommend data); url opens a web page, jump_url
 * an in-app route.
 */
public class AppRecommend {
    public String title;
    public String cover;
    /**
     * Either link may be empty. Both are kept as received, without validation.
     */
    public String url;
    public String jump_url;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
