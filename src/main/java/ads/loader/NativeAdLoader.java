/*
 * Loads a native feed ad through one reusable ATNative loader and hands it to a single waiting
 * listener. requestNativeAd stores the listener and checks develop mode, the id and the context.
 * It rebuilds the loader when the id changes and sets the width and height extras. It then
 * delivers a cached ad at once, waits for a load already running, or starts a request. Every
 * delivery goes through dispatchAdLoaded or dispatchError, which clear the listener before calling
 * it so it fires once; loadNativeAd preloads with no listener.
 */
package ads.loader;

import android.content.Context;
import android.text.TextUtils;

import ads.manager.AdManager;

import app.util.ScreenUtil;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.quavivan.bind.Book;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息流广告
 */
public class NativeAdLoader {

    public volatile static NativeAdLoader instance;

    public ATNative adLoader;
    public String adUnitId;

    public NativeAdListener listener;

    public interface NativeAdListener {
        void onAdLoaded(NativeAd ad);

        void onError(int code, String msg);
    }

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is cleared before it is called, so a listener that starts a new request from
     * onAdLoaded keeps the new one.
     */
    private void dispatchAdLoaded(NativeAd ad) {
        if (listener != null) {
            NativeAdListener l = listener;
            listener = null;
            l.onAdLoaded(ad);
        }
    }

    private void dispatchError(int code, String msg) {
        if (listener != null) {
            NativeAdListener l = listener;
            listener = null;
            l.onError(code, msg);
        }
    }

    public void loadNativeAd(Context c, String id) {
        requestNativeAd(c, id, ScreenUtil.getInstance().getScreenWidth(), null);
    }

    /**
     * @param c        context
     * @param id       ad-id
     * @param w        最大宽度
     * @param listener listener
     */
    public void requestNativeAd(Context c, String id, int w, NativeAdListener listener) {
        this.listener = listener;

        if (Book.getInstance().isDevelop()) {
            dispatchError(0, "debug");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            dispatchError(0, "ID错误");
            return;
        }

        if (c == null) {
            dispatchError(0, "上下文无效");
            return;
        }

        // For example, w = 0 becomes the screen width before it goes into key_width.
        if (w <= 0) {
            w = ScreenUtil.getInstance().getScreenWidth();
        }

        // The loader is built once per id; a call with another id builds a new one with its context.
        if (adLoader == null || !id.equals(adUnitId)) {
            adUnitId = id;
            adLoader = new ATNative(c, id, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // With no listener, as in a preload, the ad is not taken out with getNativeAd,
                    // and dispatchError does nothing because no listener is set.
                    if (NativeAdLoader.this.listener == null || adLoader == null) {
                        dispatchError(0, "null");
                        return;
                    }
                    NativeAd ad = adLoader.getNativeAd();
                    if (ad != null) {
                        dispatchAdLoaded(ad);
                    } else {
                        dispatchError(0, "null");
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError ade) {
                    dispatchError(AdManager.getErrorCode(ade), ade.getFullErrorInfo());
                }
            });
        }

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", w);

        localMap.put("key_height", -2);
        localMap.put("gdtad_height", -2);

        adLoader.setLocalExtra(localMap);

        ATAdStatusInfo adStatusInfo = adLoader.checkAdStatus();


        // Ready but with no ad from getNativeAd starts a fresh request. With no listener nothing
        // is done here, so a preload leaves a ready ad in place.
        if (adStatusInfo.isReady()) {
            if (this.listener != null) {
                NativeAd nativeAd = adLoader.getNativeAd();
                if (nativeAd != null) {
                    dispatchAdLoaded(nativeAd);
                } else {
                    adLoader.makeAdRequest();
                }
            }
            return;
        }

        if (adStatusInfo.isLoading()) {
            return;
        }

        // Neither ready nor loading: an ad the loader still returns is handed over before the
        // network is asked for a new one.
        if (this.listener != null) {
            NativeAd nativeAd = adLoader.getNativeAd();
            if (nativeAd != null) {
                dispatchAdLoaded(nativeAd);
                return;
            }
        }

        adLoader.makeAdRequest();
    }
}
