package com.quavivan.bind.model;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager of the app's book and chapter grids.
 */
public class AppGridLayoutManager extends GridLayoutManager {

    /**
     * Arguments go straight to GridLayoutManager, which rejects a spanCount below 1.
     */
    public AppGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
