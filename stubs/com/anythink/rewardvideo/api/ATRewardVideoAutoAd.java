package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AnyThink (TopOn) auto-loading reward video, written from this app's callers. No
 * network: every load succeeds, and a shown ad plays through: play start, play end, reward, close.
 * Callbacks arrive on the main looper, as the SDK's do.
 */
public class ATRewardVideoAutoAd {
    private static final Set<String> READY = new HashSet<>();

    public static void init(Activity activity, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String id : placementIds) {
            READY.add(id);
            new Handler(Looper.getMainLooper()).post(() -> listener.onRewardVideoAutoLoaded(id));
        }
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    /**
     * Nothing is displayed; the real SDK plays a full-screen video before these callbacks.
     */
    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onRewardedVideoAdPlayStart(info));
        handler.post(() -> listener.onRewardedVideoAdPlayEnd(info));
        handler.post(() -> listener.onReward(info));
        handler.post(() -> listener.onRewardedVideoAdClosed(info));
    }
}
