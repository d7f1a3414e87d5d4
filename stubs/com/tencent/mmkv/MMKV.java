package com.tencent.mmkv;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent MMKV, written from this app's callers. The served one (com.tencent:mmkv) is a
 * front for its native library libmmkv.so, built for Android only; on the JVM under Robolectric it
 * cannot load (UnsatisfiedLinkError: no mmkv in java.library.path). This one really stores: each
 * MMKV id is a JSON file in files/mmkv/ of the app, written on every change and read when the
 * instance is first made, so values survive a restart.
 */
public class MMKV {
    private static final String DEFAULT_ID = "default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static File rootDir;

    private final File file;
    private final JSONObject values;

    private MMKV(File file) {
        this.file = file;
        try {
            this.values = file.exists()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the storage folder; returns its path. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("initialize has not been called");
        }
        MMKV kv = INSTANCES.get(DEFAULT_ID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, DEFAULT_ID + ".json"));
            INSTANCES.put(DEFAULT_ID, kv);
        }
        return kv;
    }

    public synchronized boolean contains(String key) {
        return values.has(key);
    }

    public synchronized String[] allKeys() {
        String[] keys = new String[values.length()];
        Iterator<String> it = values.keys();
        for (int i = 0; it.hasNext(); i++) {
            keys[i] = it.next();
        }
        return keys;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        return values.optBoolean(key, defValue);
    }

    public synchronized float getFloat(String key, float defValue) {
        return (float) values.optDouble(key, defValue);
    }

    public synchronized int getInt(String key, int defValue) {
        return values.optInt(key, defValue);
    }

    public synchronized long getLong(String key, long defValue) {
        return values.optLong(key, defValue);
    }

    public synchronized String getString(String key, String defValue) {
        return values.has(key) ? values.optString(key) : defValue;
    }

    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        JSONArray array = values.optJSONArray(key);
        if (array == null) {
            return defValues;
        }
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    /**
     * This returns nothing; the real MMKV, being a SharedPreferences.Editor, returns itself from
     * putBoolean and the other put methods.
     */
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, (double) value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        put(key, value);
    }

    /** A null set removes the key. */
    public void putStringSet(String key, Set<String> value) {
        put(key, value == null ? null : new JSONArray(value));
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    public synchronized void clearAll() {
        for (String key : allKeys()) {
            values.remove(key);
        }
        save();
    }

    private synchronized void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        save();
    }

    private void save() {
        try {
            Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
