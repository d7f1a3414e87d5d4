package ads.manager;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import ads.loader.AdResult;
import ads.loader.InterstitialAdLoader;
import ads.loader.NativeAdLoader;
import app.TestState;
import app.ad.callback.AdEventListener;
import app.dialog.ui.PermissionTipsDialog;
import app.shared.core.manager.ConfigManager;
import app.user.UserAccount;
import app.util.AppUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.ingratiating.esoteric.derrick.R;
import com.qq.e.ads.ADActivity;
import com.quavivan.bind.adv.widgets.ExpressAdView;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.adv.widgets.SplashActivity;
import com.quavivan.bind.html.activity.HtmlActivity;
import com.quavivan.bind.main.entity.AppConfig;
import com.quavivan.bind.widget.WindowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad flows driven through the app's screens; events keeps listener calls in order so each test
 * compares the whole sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> events = new ArrayList<>();
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onAdShown(ATAdInfo entity) {
            events.add("shown");
        }

        @Override
        public void onAdClosed(ATAdInfo entity, Activity activity) {
            events.add("closed");
        }

        @Override
        public void onResult(AdResult result) {
            events.add("result " + result.isFromClose() + " " + result.getMessage());
        }
    };
    private ActivityController<HtmlActivity> screen;

    @Before
    public void setUp() {
        TestState.reset();
        // Each test starts on a settled HtmlActivity; next() drops one activity start made during
        // setup, so later next() calls see what the test triggers.
        screen = Robolectric.buildActivity(HtmlActivity.class).setup();
        next();
    }

    /** Without ad codes the reward screen shows the error and a close button, and pays nothing. */
    @Test
    public void adsWithoutCodesFailWithoutReward() {
        // An empty AppConfig carries no ad codes.
        AppUtils.getInstance().setAppConfig(new AppConfig());
        AdManager.showRewardAd(screen.get(), "9", listener);
        // The app only starts RewardActivity by intent; the test builds it from that intent.
        RewardActivity ad = Robolectric.buildActivity(RewardActivity.class, next()).setup().get();
        idle(100);
        // The error text appears in the loading area of the reward screen.
        assertEquals("ID错误", text(ad.findViewById(R.id.widget_loading_text)));
        ad.closeButton.performClick();
        assertTrue(ad.isFinishing());
        // isFromClose is false and the message null; no shown or closed event comes before it.
        assertEquals(List.of("result false null"), events);
        // No video is counted for a failed ad.
        assertEquals(0, UserAccount.getInstance().getVideoCount());

        // The interstitial's error reaches the caller that asked for it.
        AdManager.showInterstitialAd(screen.get(), listener);
        // Unlike the reward result, this one carries the error message.
        assertEquals(List.of("result false null", "result false ID错误"), events);
    }

    /** Reward ad: plays, counts the video and reports the close; PermissionTipsDialog comes over its player 3 s in. */
    @Test
    public void rewardAdPaysAndItsPlayerGetsThePermissionTips() {
        AdManager.showRewardAdWithScene(screen.get(), "1", 1, listener);
        ActivityController<RewardActivity> ad = Robolectric.buildActivity(RewardActivity.class, next()).create();
        // Created before the ad plays; it is the screen the tips dialog later lands on.
        Activity player = Robolectric.buildActivity(ADActivity.class).create().get();
        // The flag is up from create, before the ad is visible.
        assertTrue(ConfigManager.getInstance().isRewardShowing());
        ad.start().resume().visible();
        // Stops short of the 3 s mark, so the ad has closed but the dialog is not up yet.
        idle(2900);
        assertTrue(ad.get().isFinishing());
        assertEquals(List.of("shown", "closed", "result true null"), events);
        assertEquals(1, UserAccount.getInstance().getVideoCount());
        ad.pause().stop().destroy();
        // Destroying the reward screen clears the flag.
        assertFalse(ConfigManager.getInstance().isRewardShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PermissionTipsDialog);

        // Crossing 3 s brings the dialog.
        idle(200);
        PermissionTipsDialog dialog = (PermissionTipsDialog) ShadowDialog.getLatestDialog();
        // The dialog sits on the player, not on the reward screen.
        assertTrue(dialog.isShowing() && AppUtils.getInstance().findActivity(dialog.getContext()) == player);
        assertEquals("打开", text(dialog.findViewById(R.id.dialog_start)));
        dialog.findViewById(R.id.dialog_start).performClick();
        // The dialog's button starts a screen whose title comes in this extra.
        assertEquals("推荐应用", next().getStringExtra("title"));
    }

    /** Interstitial: loaded on the first request and shown at once; a ready one shows at the next request. */
    @Test
    public void interstitialLoadsThenShowsAndReportsItsClose() {
        AdManager.showInterstitialAd(screen.get(), listener);
        idle(100);
        // The second request finds an ad ready and shows it without a new load.
        AdManager.showInterstitialAd(screen.get(), listener);
        idle(100);
        assertEquals(List.of("shown", "result true null", "shown", "result true null"), events);
    }

    /** An interstitial that fails before its load completes is not shown, unasked, when the load completes. */
    @Test
    public void failedInterstitialIsNotShownWhenItsLoadCompletes() {
        InterstitialAdLoader loader = InterstitialAdLoader.getInstance();
        // Lets the loader's start-up work settle before the failing request.
        idle(1000);
        loader.showInterstitial(screen.get(), "insert_failing", listener);
        // Calls the loader's listener directly, as the ad SDK would on a video error.
        loader.autoEventListener.onInterstitialAdVideoError(new AdError("4001", "video error"));
        // Runs only the next main-thread task, the point where a completed load could show an ad.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(loader.showing);
        // The SDK error reaches the caller as its formatted code and description.
        assertEquals(List.of("result false code:[ 4001 ] desc:[ video error ]"), events);
    }

    /** Native: an ExpressAdView in a list row loads the stream ad into itself and reports the impression. */
    @Test
    public void expressAdViewShowsTheNativeAd() {
        ExpressAdView adView = new ExpressAdView(screen.get());
        ((ViewGroup) screen.get().findViewById(R.id.container)).addView(adView);
        adView.loadAdForScene(300, listener);
        idle(100);
        // Kept to check that the second request builds a new loader.
        ATNative streamLoader = NativeAdLoader.getInstance().adLoader;
        // The next ad, from another placement, takes the place of the first.
        adView.requestAd("stream_2", 300, listener);
        idle(100);
        ViewGroup container = adView.findViewById(R.id.express_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ATNativeAdView);
        assertNotSame(streamLoader, NativeAdLoader.getInstance().adLoader);
        assertEquals(List.of("shown", "shown"), events);
    }

    /** Splash: SplashActivity shows the splash code's ad, then closes 3 s later and reports to the caller. */
    @Test
    public void splashActivityShowsTheAdAndClosesAfterIt() {
        AdManager.showSplashAd(listener);
        Intent intent = next();
        // The intent names the splash placement to show.
        assertEquals("splash_1", intent.getStringExtra("id"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(100);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash)).getChildCount());
        // The 3 s display time after which the screen closes itself.
        idle(3000);
        assertTrue(splash.isFinishing());
        assertEquals(List.of("shown", "closed", "result true null"), events);
    }

    /** A splash preloaded at start and still loading is shown once when SplashActivity asks for it. */
    @Test
    public void preloadedSplashIsShownOnce() {
        AdManager.loadSplashAd();
        // Asked while the preload is still running; only one ad may be shown.
        AdManager.showSplashAd(listener);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next()).setup().get();
        idle(100);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash)).getChildCount());
        // On this path only shown and closed reach the listener.
        assertEquals(List.of("shown", "closed"), events);
    }

    /** CPL overlay: a screen gets the floating badge that opens the configured link, and drops it when destroyed. */
    @Test
    public void cplOverlayOpensItsLinkAndLeavesWithTheScreen() {
        ViewGroup decor = (ViewGroup) screen.get().getWindow().getDecorView();
        ((WindowView) decor.findViewById(R.id.cpl_window)).floatView.performClick();
        Intent intent = next();
        assertEquals("热门应用", intent.getStringExtra("title"));
        assertEquals("4", intent.getStringExtra("type"));
        screen.pause().stop().destroy();
        // Gone from the decor view once the screen is destroyed.
        assertNull(decor.findViewById(R.id.cpl_window));
    }

    /** Back from the background: reward ad, interstitial, splash, then the round again; none over a reward ad. */
    @Test
    public void returningFromTheBackgroundSpendsTheAdSlotsInOrder() {
        assertEquals(RewardActivity.class.getName(), leaveAndReturn().getComponent().getClassName());
        // The second return starts no activity; the interstitial loads on insert_1 instead.
        assertNull(leaveAndReturn());
        assertEquals("insert_1", InterstitialAdLoader.getInstance().adUnitId);
        assertEquals(SplashActivity.class.getName(), leaveAndReturn().getComponent().getClassName());
        // While a reward ad counts as showing, a return spends no slot.
        ConfigManager.getInstance().setRewardShowing(true);
        assertNull(leaveAndReturn());
        ConfigManager.getInstance().setRewardShowing(false);
        // The round starts over at the reward ad, this time with scene 4.
        assertEquals("4", leaveAndReturn().getStringExtra("scene"));
    }

    private Intent leaveAndReturn() {
        // Pause and stop send the app to the background; restart and resume bring it back.
        screen.pause().stop();
        screen.restart().resume();
        idle(100);
        Intent intent = next();
        // Exactly one activity per return, or the slot order would be off.
        assertNull(next());
        return intent;
    }
}
