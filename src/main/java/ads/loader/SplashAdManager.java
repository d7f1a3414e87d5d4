/*
 * Loads one splash ad at a time and reports its events to one SplashAdListener. requestSplashAd
 * stores the listener and checks develop mode and the id. It then reuses a splash ad already held,
 * or builds a new ATSplashAd with screen-size extras and starts its load. Dismiss, no-ad, timeout
 * and local errors all clear both the held ad and the listener before reporting, so the next
 * request starts a fresh load. Show and click events leave both in place.
 */
package ads.loader;

import android.text.TextUtils;

import ads.manager.AdManager;

import app.util.ScreenUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.quavivan.bind.Book;

import java.util.HashMap;
import java.util.Map;

public class SplashAdManager {
    public volatile static SplashAdManager instance;

    public SplashAdListener listener;

    public ATSplashAd splashAd;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Preload with no listener: the loaded ad stays in splashAd for a later requestSplashAd or
     * getSplashAd.
     */
    public void loadSplashAd(String id) {
        requestSplashAd(id, null);
    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    public void requestSplashAd(String id, SplashAdListener listener) {
        // Stored before any check, so the develop and id failures below reach this listener
        // through dispatchError.
        this.listener = listener;

        if (Book.getInstance().isDevelop()) {
            dispatchError(0, "debug");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            dispatchError(0, "ID错误");
            return;
        }

        // An ad that is already held is handed out again instead of being reloaded, once it is
        // ready; one still loading tells this listener when it loads. It is dropped on dismiss or
        // error.
        if (splashAd != null) {
            if (this.listener != null && splashAd.isAdReady()) {
                this.listener.onAdLoaded(splashAd);
            }
            return;
        }

        splashAd = new ATSplashAd(Book.getInstance().getContext(), id, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                if (SplashAdManager.this.listener != null) {
                    // Reads the splashAd field, which is assigned before loadAd starts the load.
                    SplashAdManager.this.listener.onAdLoaded(splashAd);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                dispatchError(AdManager.getErrorCode(adError), adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                if (SplashAdManager.this.listener != null) {
                    SplashAdManager.this.listener.onAdShown(atAdInfo);
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                if (SplashAdManager.this.listener != null) {
                    SplashAdManager.this.listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // Cleared even when no listener is set, so a dismissed ad is not handed out again.
                splashAd = null;

                if (SplashAdManager.this.listener != null) {
                    SplashAdListener l = SplashAdManager.this.listener;
                    // State is cleared before the listener runs, so a request made from
                    // onAdDismissed starts a new load and keeps its own listener.
                    clearState();
                    l.onAdDismissed(entity);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                dispatchError(0, "Timeout");
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("key_width", ScreenUtil.getInstance().getScreenWidth());
        map.put("key_height", ScreenUtil.getInstance().getScreenHeight());

        splashAd.setLocalExtra(map);
        splashAd.loadAd();
    }

    /**
     * Always drops the held ad, even with no listener, so a failed preload does not stop the next
     * request from loading.
     */
    private void dispatchError(int code, String msg) {
        splashAd = null;
        if (listener != null) {
            SplashAdListener l = listener;
            clearState();
            l.onError(code, msg);
        }
    }

    public void clearState() {
        this.splashAd = null;
        this.listener = null;
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onAdDismissed(ATAdInfo atAdInfo);

        void onAdShown(ATAdInfo entity);

        void onAdClicked();

        void onAdLoaded(ATSplashAd ad);
    }
}
