package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * Steps the tests share. reset: the app's singletons outlive the test's Application; it drops what a new
 * process would not have (stored values, counters, pending callbacks).
 */
public final class TestState {

    /**
     * Stored values are cleared first, so singletons created afresh afterwards read nothing left
     * by an earlier test.
     */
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
        // ConfigManager itself is kept; only its two showing flags go back to false.
        ConfigManager.getInstance().setDialogShowing(false);
        ConfigManager.getInstance().setRewardShowing(false);
        // StartupManager is kept as well; its tracked activity, started count and background flag
        // return to a fresh start.
        StartupManager startup = StartupManager.getInstance();
        startup.currentActivity = null;
        startup.startedCount = 0;
        startup.inBackground = false;
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock, running every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** Unlocks every book, as five watched unlock ads do. */
    public static void unlockAll() {
        // One unlock per pass, as each watched unlock ad grants.
        while (!UserAccount.getInstance().isUnlocked()) {
            UserAccount.getInstance().unlockOne();
        }
    }

    /** The main screen, started with this intent and settled. */
    public static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One second for the startup work the screen posts.
        idle(1000);
        return main;
    }

    /** The next activity the app started, taken off the list. */
    public static Intent next() {
        // Each call removes one; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Follows the reward ad the app just started: it plays through and closes. */
    public static void watchRewardAd() {
        Intent next = next();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RewardActivity> ad = Robolectric.buildActivity(RewardActivity.class, next).setup();
        // 100 ms is enough for the ad to play through and close.
        idle(100);
        assertTrue(ad.get().isFinishing());
        // Taken through destroy, which clears the reward-showing flag for the next step.
        ad.pause().stop().destroy();
    }

    /** Installs an app with a launcher activity; returns that activity. */
    public static ComponentName installApp(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A package alone has no launch intent; the activity and MAIN/LAUNCHER filter below
        // provide one.
        packages.installPackage(info);
        // The launcher is named packageName + ".Main", e.g. "pkg" gives "pkg.Main".
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        return launcher;
    }
}
