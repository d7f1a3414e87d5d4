package com.quavivan.bind.cartoons.entity;

/**
 * A category tag; color is a "#RRGGBB" text colour, empty for the default.
 */
public class CartoonCategoryInfo {
    /**
     * Not validated here. A set value must be a parsable colour like "#FF8800".
     */
    public String color;
    public String title;

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
