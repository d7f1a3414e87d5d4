package com.quavivan.bind.main.entity;

/**
 * One main tab as configured; target_id picks the page ("1" home, "2" books, "4" user).
 */
public class TabTarget {
    public String icon;
    public String icon_check;
    /**
     * Held as text; an id other than "1", "2" or "4" matches none of the listed pages.
     */
    public String target_id;
    public String text;

    public String getIcon() {
        return icon;
    }

    public String getIcon_check() {
        return icon_check;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }
}
