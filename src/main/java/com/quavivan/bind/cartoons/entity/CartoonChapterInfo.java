package com.quavivan.bind.cartoons.entity;

/**
 * One chapter of a book; free "1" marks a chapter without the lock badge.
 */
public class CartoonChapterInfo {
    public String chapter_name;
    /**
     * A string, not a boolean. "1" is the free marker.
     */
    public String free;
    public String id;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getFree() {
        return free;
    }

    public String getId() {
        return id;
    }
}
