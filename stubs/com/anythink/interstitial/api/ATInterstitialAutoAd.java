package com.anythink.interstitial.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AnyThink (TopOn) auto-loading interstitial, written from this app's callers. No
 * network: every load succeeds, and a shown ad reports show and close. Callbacks arrive on the main
 * looper, as the SDK's do.
 */
public class ATInterstitialAutoAd {
    private static final Set<String> READY = new HashSet<>();

    public static void init(Activity activity, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String id : placementIds) {
            READY.add(id);
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAutoLoaded(id));
        }
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(false, READY.contains(placementId));
    }

    /**
     * Nothing is displayed; the real SDK opens a full-screen ad before close.
     */
    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onInterstitialAdShow(info));
        handler.post(() -> listener.onInterstitialAdClose(info));
    }
}
