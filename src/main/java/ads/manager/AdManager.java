/*
 * Entry points the rest of the app uses for ads: SDK start-up, preloading each format, and showing
 * interstitial, splash and reward ads. Ad unit ids are read from AdCodeConfig at call time.
 * Interstitial and native work goes through their loader singletons. Splash and reward store the
 * listener in AdCallbackHolder and then launch a dedicated activity, passing the id in the intent.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ads.loader.AdCallbackHolder;
import ads.loader.AdResult;
import ads.loader.InterstitialAdLoader;
import ads.loader.NativeAdLoader;
import ads.loader.RewardVideoLoader;
import ads.loader.SplashAdManager;

import app.ad.callback.AdEventListener;
import app.download.ApkDownloadManager;
import app.util.AppUtils;

import app.ad.config.AdKeyManager;

import com.anythink.core.api.ATCommonConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.quavivan.bind.Book;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.adv.widgets.SplashActivity;

public class AdManager {
    /**
     * Read once when the class is initialised, so the key config must be available before
     * AdManager is first used.
     */
    public static final String TOP_ID = AdKeyManager.getInstance().getKeyConfig().getKeyTopId();
    public static final String TOP_KEY = AdKeyManager.getInstance().getKeyConfig().getKeyTopKey();

    public static void initInterstitialAd(Activity activity) {
        InterstitialAdLoader.getInstance().loadAd(
                activity,
                AdCodeConfig.getInstance().getInsertCode());
    }

    public static void loadSplashAd() {
        SplashAdManager.getInstance().loadSplashAd(AdCodeConfig.getInstance().getSplashCode());
    }

    public static void loadNativeAd(Context c) {
        NativeAdLoader.getInstance().loadNativeAd(c,
                AdCodeConfig.getInstance().getStreamCode());
    }

    public static void initRewardAd(Activity activity) {
        RewardVideoLoader.getInstance().cacheVideo(
                activity,
                AdCodeConfig.getInstance().getRewardCode());
    }

    /**
     * The SDK gives the code as a string, which is turned into an int through AppUtils.parseInt.
     */
    public static int getErrorCode(AdError adError) {
        return AppUtils.getInstance().parseInt(adError.getCode());
    }

    public static void initAdSdkDefault(Context c) {
        initAdSdk(c, AppUtils.getInstance().getApkConfig().getSite_id());
    }

    /**
     * 初始化广告sdk
     *
     * @param c           上下文
     * @param site_id     渠道
     */
    public static void initAdSdk(Context c, String site_id) {
        //关闭初始化失败提示弹窗
        ATCommonConfig.isShowInitErrorTips = false;

        //设置sdk获取网络日志
        ATSDK.setNetworkLogDebug(Book.getInstance().isDevelop());

        ATSDK.setAdLogoVisible(Book.getInstance().isDevelop());

        //初始化sdk
        ATSDK.init(c, TOP_ID, TOP_KEY);

        //传送广告渠道
        ATSDK.setChannel(site_id);

        //启动广告sdk
        ATSDK.start();
    }

    /**
     * 展示插屏广告
     *
     * @param activity Activity
     */
    public static void showInterstitialAd(Activity activity, AdEventListener listener) {
        InterstitialAdLoader.getInstance().showInterstitial(
                activity,
                AdCodeConfig.getInstance().getInsertCode(),
                listener);
    }

    /**
     * The listener is held in AdCallbackHolder, not in the intent. A second call before the first
     * result replaces the earlier listener.
     */
    public static void showSplashAd(AdEventListener listener) {
        //设置回调
        AdCallbackHolder.getInstance().setCallback(listener);
        Context context = Book.getInstance().getContext();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("id", AdCodeConfig.getInstance().getSplashCode());
        // Android requires this flag when startActivity is called on a non-activity context, such
        // as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 显示激励广告
     *
     * @param scene    场景
     * @param listener listener
     */
    public static void showRewardAdWithScene(Context context, String scene, int sceneId, AdEventListener listener) {
        startRewardActivity(context, true, scene, sceneId, listener);
    }

    public static void showRewardAd(Context context, String scene, AdEventListener listener) {
        // Scene id 0 is used when the caller gives none.
        showRewardAdWithScene(context, scene, 0, listener);
    }

    /**
     * With intercept true, ApkDownloadManager can stop the ad before it starts. The listener then
     * gets one failure result with message "task intercept", no activity starts, and
     * AdCallbackHolder keeps its previous listener.
     */
    public static void startRewardActivity(
            Context context, boolean intercept, String scene, int sceneId, AdEventListener listener) {
        //拦截判断
        if (intercept && ApkDownloadManager.getInstance().interceptTask(context)) {
            if (listener != null) listener.onResult(new AdResult("task intercept"));
            return;
        }

        AdCallbackHolder.getInstance().setCallback(listener);

        Intent intent = new Intent(context, RewardActivity.class);

        intent.putExtra("scene", scene);
        intent.putExtra("setScene", sceneId);
        intent.putExtra("id", AdCodeConfig.getInstance().getRewardCode());
        intent.putExtra("intercept", intercept);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
