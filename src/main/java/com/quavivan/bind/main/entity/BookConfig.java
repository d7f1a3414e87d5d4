package com.quavivan.bind.main.entity;

/**
 * Cover settings for book lists; unify_image "1" shows the shared image for every book.
 */
public class BookConfig {
    public String desc;
    public String image;
    /**
     * Held as text like the rest of the data; null when the key is missing.
     */
    public String unify_image;

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getUnify_image() {
        return unify_image;
    }
}
