package app.shared.core.module.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.loader.AdResult;
import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import app.shared.core.manager.ConfigManager;
import app.util.AppUtils;

import java.lang.ref.WeakReference;

/**
 * Watches every activity: knows the current one, and when the app comes back from the background
 * spends the next background ad slot, unless a reward ad is showing.
 */
public class StartupManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Reward scene reported for the ad shown on return from the background.
     */
    public static final String SCENE_BACKGROUND = "4";
    public static volatile StartupManager instance;
    /**
     * Weak, so the manager never keeps a closed activity alive.
     */
    public WeakReference<Activity> currentActivity;
    /**
     * Activities started minus activities stopped; 0 means none is visible.
     */
    public int startedCount;
    public boolean inBackground;

    public static StartupManager getInstance() {
        if (instance == null) {
            synchronized (StartupManager.class) {
                if (instance == null) {
                    instance = new StartupManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Slot 1 is a reward ad, 2 an interstitial, 3 the splash screen; 0 shows nothing.
     */
    private void showBackgroundAd(Activity activity) {
        // Checked before nextAdSlot, so a return during a reward ad does not draw a slot.
        if (ConfigManager.getInstance().isRewardShowing()) {
            return;
        }
        // The result is ignored; nothing waits on the background ad.
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onResult(AdResult adResult) {
            }
        };
        // A value outside the three cases shows nothing.
        switch (AppUtils.getInstance().nextAdSlot()) {
            case AppUtils.AD_FULL_SCREEN:
                AdManager.showRewardAd(activity, SCENE_BACKGROUND, listener);
                break;
            case AppUtils.AD_TABLE_SCREEN:
                AdManager.showInterstitialAd(activity, listener);
                break;
            case AppUtils.AD_START_SCREEN:
                AdManager.showSplashAd(listener);
                break;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set on create, so a check posted from onCreate already sees the new activity.
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * The first start after every activity has stopped is a return from the background.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        startedCount++;
        // inBackground starts false, so the app's first start shows no ad.
        if (startedCount == 1 && inBackground) {
            // Cleared first, so further starts in the same foreground session show nothing.
            inBackground = false;
            showBackgroundAd(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * A stop caused by a configuration change (rotation) does not count as leaving the app.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // On a rotation the count still drops to 0 and climbs back to 1, but inBackground stays
        // false, so no ad shows.
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity is cleared; destroying one behind it keeps the reference to
        // the visible one.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
