package com.android.ndk;

import android.content.Context;

import app.util.AppUtils;

/**
 * The app's data store: each value is kept Base64-encoded in the asset file of its name
 * (config, task, taskConfig, strings); callers decode it.
 */
public class Book {

    /**
     * Returns the stored Base64 text for name, or null when there is no such value.
     */
    public static String data(Context context, String name) {
        // Reads on every call; nothing is cached here.
        return AppUtils.getInstance().readAssetText(context, name);
    }
}
