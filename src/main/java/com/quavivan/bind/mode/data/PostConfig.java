package com.quavivan.bind.mode.data;

/**
 * One ad placement: its ad code and, for list ads, a comma list of row positions.
 */
public class PostConfig {
    public String ad_code;
    /**
     * Comma-separated text, e.g. "3,8" names two row positions.
     */
    public String show_index;

    public String getAd_code() {
        return ad_code;
    }

    public String getShow_index() {
        return show_index;
    }
}
