package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the AnyThink (TopOn) native load callback, written from this app's callers.
 */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
