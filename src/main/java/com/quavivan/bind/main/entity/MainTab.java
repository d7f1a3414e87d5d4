package com.quavivan.bind.main.entity;

/**
 * A built main tab, kept as the tab view's tag; index is its position in the configured list.
 */
public class MainTab {
    public String text;
    public String target_id;
    public String normal_icon;
    public String select_icon;
    public int index;

    /**
     * Stores the values as given, nulls included; index should be the entry's position in the
     * configured tab list.
     */
    public MainTab(String text, String target_id, String normal_icon, String select_icon, int index) {
        this.text = text;
        this.target_id = target_id;
        this.normal_icon = normal_icon;
        this.select_icon = select_icon;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getNormal_icon() {
        return normal_icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public int getIndex() {
        return index;
    }
}
