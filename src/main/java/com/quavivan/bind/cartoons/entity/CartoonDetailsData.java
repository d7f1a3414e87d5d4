package com.quavivan.bind.cartoons.entity;

import java.util.List;

/**
 * Book details payload: chapter list, reader comments and categories.
 */
public class CartoonDetailsData {
    public List<CartoonCategoryInfo> category;
    /**
     * Chapters are kept in the order received. Nothing here sorts them.
     */
    public List<CartoonChapterInfo> chapters;
    public List<LiveChatInfo> comment;

    public List<CartoonCategoryInfo> getCategory() {
        return category;
    }

    public List<CartoonChapterInfo> getChapters() {
        return chapters;
    }

    public List<LiveChatInfo> getComment() {
        return comment;
    }
}
