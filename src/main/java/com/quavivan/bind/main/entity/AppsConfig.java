package com.quavivan.bind.main.entity;

/**
 * Links offered by the permission tips dialog: a web url and an in-app jump url.
 */
public class AppsConfig {
    /**
     * Either link may be missing from the data; its field is then null.
     */
    public String jump_url;
    public String url;

    public String getJump_url() {
        return jump_url;
    }

    public String getUrl() {
        return url;
    }
}
