package com.quavivan.bind.main.entity;

/**
 * How many ads of each kind are shown, in turn, when the app returns from the background.
 */
public class ConfiBackgroundAd {
    /**
     * The counts are held as text; a key missing from the data leaves its field null.
     */
    public String full_screen_ad;
    public String start_screen_ad;
    public String table_screen_ad;

    public String getFull_screen_ad() {
        return full_screen_ad;
    }

    public String getStart_screen_ad() {
        return start_screen_ad;
    }

    public String getTable_screen_ad() {
        return table_screen_ad;
    }
}
