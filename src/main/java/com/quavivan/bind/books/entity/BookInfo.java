/*
 * Holds one book's data as eighteen public fields, each with a getter and setter that read and
 * write the field directly. Every field except category is a String, so any numeric value stays
 * text and callers must parse it themselves. IndexBooksItemAdapter reads the title, cover and
 * category from it, and BookEnter.parseBookInfo copies a subset of it.
 */
package com.quavivan.bind.books.entity;

import com.quavivan.bind.cartoons.entity.CartoonCategoryInfo;

import java.util.List;

public class BookInfo {
    public String addtime;
    public String module;
    public String anchor;
    public String author;
    /**
     * IndexBooksItemAdapter joins the titles of these entries into the tag line.
     */
    public List<CartoonCategoryInfo> category;
    public String chapters;
    /**
     * Shown by IndexBooksItemAdapter only when the app config is present and its unify flag is not
     * "1".
     */
    public String cover;
    public String free_num;
    public String hh;
    public String hot;
    public String hot_const;
    /**
     * id, author, category, cover, intro, read and title are the fields BookEnter.parseBookInfo
     * copies; the others stay only here.
     */
    public String id;
    public String intro;
    public String novel_id;
    public String np;
    public String read;
    public String recommend;
    /**
     * Written to the item title view on each bind by IndexBooksItemAdapter.
     */
    public String title;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAnchor() {
        return anchor;
    }
    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }
    public String getAuthor() {
        return author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<CartoonCategoryInfo> getCategory() {
        return category;
    }
    public void setCategory(List<CartoonCategoryInfo> category) {
        this.category = category;
    }
    public String getChapters() {
        return chapters;
    }
    public void setChapters(String chapters) {
        this.chapters = chapters;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getFree_num() {
        return free_num;
    }
    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }
    public String getHh() {
        return hh;
    }
    public void setHh(String hh) {
        this.hh = hh;
    }
    public String getHot() {
        return hot;
    }
    public void setHot(String hot) {
        this.hot = hot;
    }
    public String getHot_const() {
        return hot_const;
    }
    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getIntro() {
        return intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public String getNovel_id() {
        return novel_id;
    }
    public void setNovel_id(String novel_id) {
        this.novel_id = novel_id;
    }
    public String getNp() {
        return np;
    }
    public void setNp(String np) {
        this.np = np;
    }
    public String getRead() {
        return read;
    }
    public void setRead(String read) {
        this.read = read;
    }
    public String getRecommend() {
        return recommend;
    }
    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
