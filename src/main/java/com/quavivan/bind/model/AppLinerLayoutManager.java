package com.quavivan.bind.model;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager of the app's book and comment lists.
 */
public class AppLinerLayoutManager extends LinearLayoutManager {

    /**
     * LinearLayoutManager throws for an orientation other than HORIZONTAL or VERTICAL.
     */
    public AppLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
