/*
 * A smaller book record built from BookInfo: parseBookInfo copies seven fields (id, author,
 * category, cover, intro, read and title) and leaves the rest of BookInfo behind.
 */
package com.quavivan.bind.books.entity;

import com.quavivan.bind.cartoons.entity.CartoonCategoryInfo;

import java.util.List;

public class BookEnter {
    public String author;
    /**
     * Has the same element type as BookInfo.category, which lets parseBookInfo pass the list
     * straight across.
     */
    public List<CartoonCategoryInfo> category;
    public String cover;
    public String id;
    public String intro;
    public String read;
    public String title;


    /**
     * Copies references, not contents: the result shares the same category List as the source, so
     * edits to that list show in both. A null bookInfo throws NullPointerException on the first
     * getter call.
     */
    public static BookEnter parseBookInfo(BookInfo bookInfo) {
        BookEnter bookEnter = new BookEnter();
        bookEnter.setId(bookInfo.getId());
        bookEnter.setAuthor(bookInfo.getAuthor());
        bookEnter.setCategory(bookInfo.getCategory());
        bookEnter.setCover(bookInfo.getCover());
        bookEnter.setIntro(bookInfo.getIntro());
        bookEnter.setRead(bookInfo.getRead());
        bookEnter.setTitle(bookInfo.getTitle());
        return bookEnter;
    }

    public String getAuthor() {
        return author;
    }

    public List<CartoonCategoryInfo> getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(List<CartoonCategoryInfo> category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
