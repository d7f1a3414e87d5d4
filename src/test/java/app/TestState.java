package app;

import ads.loader.AdCallbackHolder;
import ads.loader.InterstitialAdLoader;
import ads.loader.NativeAdLoader;
import ads.loader.RewardVideoLoader;
import ads.loader.SplashAdManager;
import app.download.ApkDownloadManager;
import app.shared.core.manager.ConfigManager;
import app.shared.core.module.startup.StartupManager;
import app.shared.core.ui.popup.PopupManager;
import app.user.UserAccount;
import app.util.AppUtils;
import lib.common.core.timer.UsageTimer;
import lib.helper.app.download.manager.InstallManager;

import com.tencent.mmkv.MMKV;

/**
 * The app's singletons live as long as the JVM, while each test gets a new Application, as a new process
 * would. This drops what a new process would not have: stored values, counters and pending callbacks.
 */
public final class TestState {

    public static void reset() {
        MMKV.defaultMMKV().clearAll();
        UserAccount.instance = null;
        AppUtils.instance = null;
        ApkDownloadManager.instance = null;
        AdCallbackHolder.instance = null;
        InterstitialAdLoader.instance = null;
        NativeAdLoader.instance = null;
        RewardVideoLoader.instance = null;
        SplashAdManager.instance = null;
        PopupManager.instance = null;
        UsageTimer.instance = null;
        InstallManager.instance = null;
        ConfigManager.getInstance().setDialogShowing(false);
        ConfigManager.getInstance().setRewardShowing(false);
        StartupManager startup = StartupManager.getInstance();
        startup.currentActivity = null;
        startup.startedCount = 0;
        startup.inBackground = false;
    }
}
