package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the AnyThink (TopOn) interstitial auto-load callback, written from this app's callers.
 */
public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
