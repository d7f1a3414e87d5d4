/*
 * Shows an auto-loading interstitial ad to one caller at a time and turns its events into a single
 * AdResult. showInterstitial stores the listener, the ad unit id and a weak reference to the
 * activity. It then shows at once if the SDK reports the unit ready, waits if a load is running,
 * or calls loadAd, whose loaded callback calls showAd. The close and error paths both drop the
 * activity and clear the callback before reporting, so each request gets one onResult. The clicked
 * and showing flags are shared across the calls of one show.
 */
package ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import ads.manager.AdManager;

import app.ad.callback.AdEventListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.quavivan.bind.Book;

import java.lang.ref.WeakReference;

public class InterstitialAdLoader {
    public volatile static InterstitialAdLoader instance;

    /**
     * Built once and passed to every show call, so all show events update this instance's shared
     * fields.
     */
    public ATInterstitialAutoEventListener autoEventListener;
    /**
     * Set by a click during the current show and copied into the close result. It is cleared
     * before each request and when a close result is reported.
     */
    public boolean clicked = false;
    /**
     * Stops showAd from showing twice. It is set by the show call and by the show event, and
     * cleared on close, on a video error or when show throws.
     */
    public boolean showing = false;
    public String adUnitId;
    /**
     * Weak so that a pending load does not keep a closed activity alive; showAd reads it when the
     * load finishes.
     */
    public WeakReference<Activity> activityRef;

    public AdEventListener callback;

    public InterstitialAdLoader() {
        autoEventListener = new ATInterstitialAutoEventListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                clicked = true;

                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                showing = false;

                notifyClose(atAdInfo.getEcpm(), atAdInfo.getNetworkFirmId());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                showing = true;

                if (callback != null) {
                    callback.onAdShown(atAdInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                showing = false;

                notifyError(AdManager.getErrorCode(adError), adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

        };
    }

    /**
     * Success path. For example, a close at ecpm 1.5 from network 8 after a click gives ecpm 1.5,
     * fromClose true, networkFirmId 8 and clicked true, with code 0 and a null message.
     */
    private void notifyClose(double ecpm, int netFirmId) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (callback != null) {
            AdEventListener cb = callback;
            callback = null;
            AdResult result = new AdResult(ecpm, true);
            boolean c = clicked;
            clicked = false;
            result.setNetworkFirmId(netFirmId);
            result.setClicked(c);
            cb.onResult(result);
        }
    }

    public static InterstitialAdLoader getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdLoader.class) {
                if (instance == null) {
                    instance = new InterstitialAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure reports a result with only a message; the callback is cleared so it fires once,
     * and the activity too, so a later automatic reload shows no unrequested ad.
     */
    private void notifyError(int code, String msg) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (callback != null) {
            AdEventListener cb = callback;
            callback = null;
            cb.onResult(new AdResult(msg));
        }
    }

    private Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Returns without reporting anything when an ad is already showing or the activity is gone or
     * finishing.
     */
    private void showAd() {
        if (showing) return;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        try {
            ATInterstitialAutoAd.show(activity, adUnitId, autoEventListener);
            // Set at once so that a second loaded event arriving before the show event cannot
            // start another show.
            showing = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            showing = false;
            notifyError(0, throwable.getMessage());
        }
    }

    /**
     * Also used to preload, from AdManager.initInterstitialAd. With no request pending,
     * activityRef is null, so the loaded event's showAd does nothing and a failure reaches no
     * callback.
     */
    public void loadAd(Activity activity, String id) {
        if (TextUtils.isEmpty(id)) {
            notifyError(0, "ID错误");
            return;
        }

        if (Book.getInstance().isDevelop()) {
            notifyError(0, "debug");
            return;
        }

        ATInterstitialAutoAd.init(activity, new String[]{id}, new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
                notifyError(AdManager.getErrorCode(adError), adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAutoLoaded(String placementId) {
                // 加载完成直接显示
                showAd();
            }
        });
    }

    /**
     * The new callback is stored first, so validation failures reach this caller.
     */
    public void showInterstitial(Activity activity, String id, AdEventListener listener) {
        //设置回调
        callback = listener;
        if (Book.getInstance().isDevelop()) {
            notifyError(0, "debug");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            notifyError(0, "ID错误");
            return;
        }

        if (activity == null || activity.isFinishing()) {
            notifyError(0, "上下文无效");
            return;
        }

        //设置广告id
        this.adUnitId = id;
        //点击置为false
        this.clicked = false;
        //设置Activity
        activityRef = new WeakReference<>(activity);

        //已就绪 显示广告
        ATAdStatusInfo statusInfo = ATInterstitialAutoAd.checkAdStatus(adUnitId);
        // A cached ad is shown straight away with the activity just stored.
        if (statusInfo != null && statusInfo.isReady()) {
            showAd();
            return;
        }

        //不为null且在loading状态 不处理
        if (statusInfo != null && statusInfo.isLoading()) {
            // The running load will call showAd through loadAd's listener, which reads the id and
            // activity stored above.
            return;
        }

        //请求加载广告
        loadAd(activity, id);
    }
}
