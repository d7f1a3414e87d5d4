package com.quavivan.bind.app.entity;

/**
 * One app entry of the home lists (indexBook/indexMovie/indexHot, recommend1/2 data); all fields
 * are strings as received. url opens a web page, jump_url an in-app route, down_url the APK.
 */
public class App {
    /**
     * Nothing is checked here. AppDetailsActivity treats an empty package_name, down_url, url or
     * jump_url as absent.
     */
    public String title;
    public String icon;
    public String desc;
    public String package_name;
    public String down_url;
    public String url;
    public String jump_url;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getUrl() {
        return url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
