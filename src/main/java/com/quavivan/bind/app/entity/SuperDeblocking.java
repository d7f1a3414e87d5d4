package com.quavivan.bind.app.entity;

import java.util.List;

/**
 * Texts of the unlock dialog. Each title_attribute entry is "start,end,sizeDp,color,color" for a
 * span of title; deblocking_submit takes the remaining unlock count as %d.
 */
public class SuperDeblocking {
    /**
     * Formatted with the remaining count, e.g. "%d left" with 2 gives "2 left".
     */
    public String deblocking_submit;
    public String deblocking_success;
    public String deblocking_tips2;
    public String name;
    /**
     * A string flag, like the other config values.
     */
    public String show_close;
    /**
     * title_attribute spans index into this string, so changing the title without its spans shifts
     * the styled ranges.
     */
    public String title;
    public List<String> title_attribute;

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getDeblocking_success() {
        return deblocking_success;
    }

    public String getDeblocking_tips2() {
        return deblocking_tips2;
    }

    public String getName() {
        return name;
    }

    public String getShow_close() {
        return show_close;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTitle_attribute() {
        return title_attribute;
    }
}
