package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers what screens report about themselves: whether the main screen shows its home tab, and
 * the activity that registered last. Activities are held weakly.
 */
public class SettingsManager {
    public static volatile SettingsManager instance;
    public boolean homeTab;
    public boolean registered;
    public WeakReference<Activity> activityRef;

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
        this.activityRef = new WeakReference<>(activity);
    }

    public void register(boolean registered, Activity activity) {
        this.registered = registered;
        this.activityRef = new WeakReference<>(activity);
    }
}
