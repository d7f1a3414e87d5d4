package app.util;

import android.app.Activity;

/**
 * Remembers what screens report about themselves: whether the main screen shows its home tab, and
 * whether the book details screen has registered.
 */
public class SettingsManager {
    public static volatile SettingsManager instance;
    /**
     * Both flags start false and are written only here, so readers see whatever a screen reported
     * last.
     */
    public boolean homeTab;
    public boolean registered;

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public void setHomeTab(boolean homeTab, Activity activity) {
        this.homeTab = homeTab;
    }

    public void register(boolean registered, Activity activity) {
        this.registered = registered;
    }
}
