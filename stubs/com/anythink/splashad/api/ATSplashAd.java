package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Stand-in for the AnyThink (TopOn) splash ad, written from this app's callers. No network: the load
 * succeeds (the ad is then ready); show puts a plain view in the container, reports the show and,
 * after SHOW_MILLIS, removes the view and reports the dismiss. Callbacks arrive on the main looper,
 * as the SDK's do.
 */
public class ATSplashAd {
    /** How long a shown splash stays before it is dismissed. */
    private static final long SHOW_MILLIS = 3000;

    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Only a blank view is added here; the real SDK renders the ad itself.
     */
    public void show(Activity activity, ViewGroup container) {
        View adView = new View(activity);
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATAdInfo info = new ATAdInfo();
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> {
            container.removeView(adView);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, SHOW_MILLIS);
    }
}
