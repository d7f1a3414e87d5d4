package app.ad.config;

import app.data.JsonDataLoader;

import com.google.gson.Gson;
import com.quavivan.bind.mode.data.Strings;

/**
 * Holds the app's texts and keys: one Strings object, read from the "strings" data on first use.
 * Every accessor returns that same object.
 */
public class AdKeyManager {
    /**
     * Created lazily with double-checked locking; volatile keeps another thread from seeing a
     * half-built instance.
     */
    public static volatile AdKeyManager instance;
    public Strings strings;

    public static AdKeyManager getInstance() {
        if (instance == null) {
            synchronized (AdKeyManager.class) {
                if (instance == null) {
                    instance = new AdKeyManager();
                }
            }
        }
        return instance;
    }

    /**
     * The stored value is a plain Strings JSON object; it is parsed once and then kept.
     */
    public Strings getStrings() {
        // A null parse result, such as when no data is stored, is not cached, so every later call
        // loads and parses again.
        if (strings == null) {
            strings = new Gson().fromJson(JsonDataLoader.loadConfigData("strings"), Strings.class);
        }
        return strings;
    }

    /**
     * The getters below are aliases of getStrings and share its one cached object.
     */
    public Strings getConfig() {
        return getStrings();
    }

    public Strings getTextConfig() {
        return getStrings();
    }

    public Strings getTexts() {
        return getStrings();
    }

    public Strings getKeyConfig() {
        return getStrings();
    }

    public Strings getTaskConfig() {
        return getStrings();
    }
}
