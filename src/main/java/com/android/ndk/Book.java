package com.android.ndk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's data store: each value is kept Base64-encoded in the asset file of its name
 * (config, task, taskConfig, strings); callers decode it.
 */
public class Book {

    /**
     * Returns the stored Base64 text for name, or null when there is no such value.
     */
    public static String data(Context context, String name) {
        try (InputStream inputStream = context.getAssets().open(name)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
