/*
 * Groups a list of BookCategory sections, a PostConfig held as ad_item_config and one BookInfo
 * held as bannner. Each field is public and is also reachable through a plain getter and setter,
 * with no checks.
 */
package com.quavivan.bind.books.entity;

import com.quavivan.bind.mode.data.PostConfig;

import java.util.List;

public class BookData {
    public List<BookCategory> list;

    public PostConfig ad_item_config;
    public BookInfo bannner;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public BookInfo getBannner() {
        return bannner;
    }

    public void setBannner(BookInfo bannner) {
        this.bannner = bannner;
    }

    public List<BookCategory> getList() {
        return list;
    }

    public void setList(List<BookCategory> list) {
        this.list = list;
    }
}
