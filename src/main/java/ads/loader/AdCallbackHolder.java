/*
 * Holds one process-wide AdEventListener and forwards click, shown, close and final-result events
 * to it; each method does nothing while no listener is set. AdManager stores the listener here
 * with setCallback before starting the reward or splash activity. notifyResult clears the listener
 * before calling onResult, so each stored listener gets at most one result.
 */
package ads.loader;

import android.app.Activity;

import app.ad.callback.AdEventListener;

import com.anythink.core.api.ATAdInfo;

/**
 * RewardActivity 与 SplashActivity的广告回调管理
 */
public class AdCallbackHolder {
    public volatile static AdCallbackHolder instance;

    public AdEventListener callback;

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the fully built
     * instance.
     */
    public static AdCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (AdCallbackHolder.class) {
                if (instance == null) {
                    instance = new AdCallbackHolder();
                }
            }
        }
        return instance;
    }

    /**
     * notifyShow hands the showing ad and its activity to the listener's onAdClosed; keep this
     * mapping when changing either side.
     */
    public void notifyClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    public void notifyShown(ATAdInfo adInfo) {
        if (callback != null) {
            callback.onAdShown(adInfo);
        }
    }

    public void notifyShow(ATAdInfo adInfo, Activity activity) {
        if (callback != null) {
            callback.onAdClosed(adInfo, activity);
        }
    }

    public void notifyResult(AdResult result) {
        if (callback != null) {
            AdEventListener cb = this.callback;
            this.callback = null;
            cb.onResult(result);
        }
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }
}
