package app.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Thin wrapper over the default MMKV instance; missing keys return 0, false or null by default.
 */
public class KeyValueStore {
    public static KeyValueStore instance = new KeyValueStore();
    public MMKV store;

    public static synchronized KeyValueStore getInstance() {
        return instance;
    }

    /**
     * Created lazily because MMKV.initialize must run first; initStore has to be called before any
     * get or put.
     */
    private MMKV getStore() {
        if (this.store == null) {
            this.store = MMKV.defaultMMKV();
        }
        return this.store;
    }

    public static void initStore(Context context) {
        MMKV.initialize(context);
    }

    public boolean hasKey(String key) {
        return getStore().contains(key);
    }

    public String[] getAllKeys() {
        return getStore().allKeys();
    }

    public boolean getBoolean2(String key) {
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return getStore().getBoolean(key, defaultValue);
    }

    public float getFloat2(String key) {
        return getFloatWithDefault(key, 0.0f);
    }

    public float getFloatWithDefault(String key, float defaultValue) {
        return getStore().getFloat(key, defaultValue);
    }

    public int getInt2(String key) {
        return getIntWithDefault(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return getStore().getInt(key, defaultValue);
    }

    public long getLong2(String key) {
        return getLongWithDefault(key, 0);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        return getStore().getLong(key, defaultValue);
    }

    public Set<String> getStringSet2(String key, Set<String> defaultValue) {
        return getStore().getStringSet(key, defaultValue);
    }

    /**
     * Returns null for a missing key, which UserAccount treats as "not yet generated".
     */
    public String getString2(String key) {
        return getStringWithDefault(key, null);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return getStore().getString(key, defaultValue);
    }

    /**
     * Put methods return this so several writes can be chained.
     */
    public KeyValueStore putBoolean2(String key, boolean value) {
        getStore().putBoolean(key, value);
        return this;
    }

    public KeyValueStore putFloat2(String key, float value) {
        getStore().putFloat(key, value);
        return this;
    }

    public KeyValueStore putInt2(String key, int value) {
        getStore().putInt(key, value);
        return this;
    }

    public KeyValueStore putLong2(String key, long value) {
        getStore().putLong(key, value);
        return this;
    }

    public KeyValueStore putStringSet2(String key, Set<String> value) {
        getStore().putStringSet(key, value);
        return this;
    }

    public KeyValueStore putString2(String key, String value) {
        getStore().putString(key, value);
        return this;
    }

    public KeyValueStore remove(String key) {
        getStore().removeValueForKey(key);
        return this;
    }

    /**
     * Removes every key from the default instance, including the profile and counter keys
     * UserAccount uses.
     */
    public KeyValueStore clear() {
        getStore().clearAll();
        return this;
    }

}
