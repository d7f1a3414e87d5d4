package com.quavivan.bind.books.entity;

/**
 * Chapter hand-over between the details and reader screens, passed as Gson JSON in the "json"
 * extra.
 */
public class BookParams {
    /**
     * Gson maps by field name, so a field name is its JSON key. int fields default to 0 when a key
     * is absent.
     */
    public String id;
    public String title;
    public String cover;
    public String desc;
    /**
     * Chapter text travels inside the intent extra, so its size is bounded by the Binder
     * transaction limit.
     */
    public String content;
    /**
     * Gson reads and writes fields directly, so position travels in the JSON even without a
     * getter.
     */
    public int position;
    public int nextPosition;
    public int chapterSize;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public void setNextPosition(int nextPosition) {
        this.nextPosition = nextPosition;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }
}
