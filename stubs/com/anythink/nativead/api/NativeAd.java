package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the AnyThink (TopOn) loaded native ad, written from this app's callers. It has no
 * content to render; prepare reports the impression on the main looper, as the SDK does.
 */
public class NativeAd {
    private ATNativeEventExListener eventListener;

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void manualImpressionTrack() {
    }

    /**
     * This is always true here; in the real SDK it depends on the ad served.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
        ATNativeEventExListener listener = eventListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onAdImpressed(view, new ATAdInfo()));
        }
    }

    public void destory() {
        eventListener = null;
    }
}
