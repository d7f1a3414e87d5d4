package com.quavivan.bind.app.entity;

/**
 * One app entry of the home lists (indexBook/indexMovie/indexHot, recommend1/2 data); all fields
 * are strings as received. url opens a web page, jump_url an in-app route, down_url the APK.
 */
public class App {
    public String id;
    public String title;
    public String icon;
    public String desc;
    public String tag;
    public String people;
    public String update;
    public String size;
    public String package_name;
    public String down_url;
    public String url;
    public String jump_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }

    public String getPeople() {
        return people;
    }

    public String getUpdate() {
        return update;
    }

    public String getSize() {
        return size;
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
