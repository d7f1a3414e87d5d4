package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.loader.AdResult;
import ads.loader.InterstitialAdLoader;
import app.TestState;
import app.ad.callback.AdEventListener;
import app.dialog.ui.PermissionTipsDialog;
import app.shared.core.manager.ConfigManager;
import app.user.UserAccount;
import app.util.AppUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.ingratiating.esoteric.derrick.R;
import com.qq.e.ads.ADActivity;
import com.quavivan.bind.adv.widgets.ExpressAdView;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.adv.widgets.SplashActivity;
import com.quavivan.bind.app.ui.activity.AppsActivity;
import com.quavivan.bind.html.activity.HtmlActivity;
import com.quavivan.bind.main.entity.AppConfig;
import com.quavivan.bind.task.view.TaskActivity;
import com.quavivan.bind.widget.WindowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;
    private final List<String> events = new ArrayList<>();
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onLoadStart() {
            events.add("click");
        }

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

    @Before
    public void setUp() {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Reward ad: RewardActivity plays it over the ad player, counts the video and reports the close. */
    @Test
    public void rewardAdPlaysCountsAndReportsItsClose() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        AdManager.showRewardAd(host, "9", listener);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("reward_1", next.getStringExtra("id"));

        ActivityController<RewardActivity> ad = Robolectric.buildActivity(RewardActivity.class, next).create();
        assertTrue(ConfigManager.getInstance().isRewardShowing());
        ad.start().resume().visible();
        idle(100);
        assertTrue(ad.get().isFinishing());
        assertEquals(List.of("shown", "closed", "result true null"), events);
        assertEquals(1, UserAccount.getInstance().getVideoCount());
        ad.pause().stop().destroy();
        assertFalse(ConfigManager.getInstance().isRewardShowing());
    }

    /** Without ad codes the reward screen shows the error and a close button and pays nothing; the splash closes at once. */
    @Test
    public void adsWithoutCodesFailWithoutReward() {
        AppUtils.getInstance().setAppConfig(new AppConfig());
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        AdManager.showRewardAd(host, "9", listener);
        RewardActivity ad = Robolectric.buildActivity(RewardActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals("ID错误", ((TextView) ad.findViewById(R.id.widget_loading_text)).getText().toString());
        assertEquals(View.VISIBLE, ad.closeButton.getVisibility());
        assertEquals("Close", ad.closeButton.getText().toString());
        ad.closeButton.performClick();
        assertTrue(ad.isFinishing());
        assertEquals(List.of("result false null"), events);
        assertEquals(0, UserAccount.getInstance().getVideoCount());

        events.clear();
        AdManager.showSplashAd(listener);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle(100);
        assertTrue(splash.isFinishing());
        assertEquals(List.of("result false ID错误"), events);
    }

    /** With the popup on, PermissionTipsDialog comes over the ad player 3 s in; its start opens the app link. */
    @Test
    public void permissionTipsOverThePlayerOpenTheConfiguredApps() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        AdManager.showRewardAdWithScene(host, "1", 1, listener);
        ActivityController<RewardActivity> ad =
                Robolectric.buildActivity(RewardActivity.class, shadowOf(app).getNextStartedActivity()).create();
        Activity player = Robolectric.buildActivity(ADActivity.class).create().get();
        ad.start().resume().visible();
        idle(2900);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PermissionTipsDialog);
        idle(200);
        PermissionTipsDialog dialog = (PermissionTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppUtils.getInstance().findActivity(dialog.getContext()) == player);
        assertEquals("Allow this permission to get your reward.",
                ((TextView) dialog.findViewById(R.id.dialog_describe)).getText().toString());
        TextView start = dialog.findViewById(R.id.dialog_start);
        assertEquals("Open", start.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        start.performClick();
        assertFalse(dialog.isShowing());
        Intent apps = shadowOf(app).getNextStartedActivity();
        assertEquals(AppsActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals("Recommended apps", apps.getStringExtra("title"));
    }

    /** Interstitial: loaded on the first request and shown at once; a ready one shows at the next request. */
    @Test
    public void interstitialLoadsThenShowsAndReportsItsClose() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        AdManager.showInterstitialAd(host, listener);
        idle(100);
        AdManager.showInterstitialAd(host, listener);
        idle(100);
        assertEquals(List.of("shown", "result true null", "shown", "result true null"), events);
        assertFalse(InterstitialAdLoader.getInstance().showing);
    }

    /** Native: an ExpressAdView in a list row loads the stream ad into itself and reports the impression. */
    @Test
    public void expressAdViewShowsTheNativeAd() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        ExpressAdView adView = new ExpressAdView(host);
        ((ViewGroup) host.findViewById(R.id.container)).addView(adView);
        adView.loadAdForScene(300, listener);
        idle(100);
        assertTrue(adView.getChildAt(adView.getChildCount() - 1) instanceof ATNativeAdView);
        assertEquals(List.of("shown"), events);
    }

    /** Splash: SplashActivity shows the splash code's ad, then closes 3 s later and reports to the caller. */
    @Test
    public void splashActivityShowsTheAdAndClosesAfterIt() {
        AdManager.showSplashAd(listener);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash_1", next.getStringExtra("id"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        idle(100);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash)).getChildCount());
        assertFalse(splash.isFinishing());
        idle(3000);
        assertTrue(splash.isFinishing());
        assertEquals(List.of("shown", "closed", "result true null"), events);
    }

    /** CPL overlay: every screen gets the floating badge that opens the configured link; task screens do not. */
    @Test
    public void cplOverlayOpensItsLinkAndLeavesWithTheScreen() {
        ActivityController<HtmlActivity> html = Robolectric.buildActivity(HtmlActivity.class).setup();
        ViewGroup decor = (ViewGroup) html.get().getWindow().getDecorView();
        WindowView overlay = decor.findViewById(R.id.cpl_window);
        overlay.floatView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hot apps", next.getStringExtra("title"));
        assertEquals("4", next.getStringExtra("type"));
        html.pause().stop().destroy();
        assertNull(decor.findViewById(R.id.cpl_window));

        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertNull(task.getWindow().getDecorView().findViewById(R.id.cpl_window));
    }

    /** Back from the background: reward ad, interstitial, splash, then the round starts again; none over a reward ad. */
    @Test
    public void returningFromTheBackgroundSpendsTheAdSlotsInOrder() {
        ActivityController<HtmlActivity> screen = Robolectric.buildActivity(HtmlActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        assertEquals(RewardActivity.class.getName(), leaveAndReturn(screen).getComponent().getClassName());
        assertNull(leaveAndReturn(screen));
        assertEquals("insert_1", InterstitialAdLoader.getInstance().adUnitId);
        assertEquals(SplashActivity.class.getName(), leaveAndReturn(screen).getComponent().getClassName());
        ConfigManager.getInstance().setRewardShowing(true);
        assertNull(leaveAndReturn(screen));
        ConfigManager.getInstance().setRewardShowing(false);
        Intent reward = leaveAndReturn(screen);
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("4", reward.getStringExtra("scene"));
    }

    private Intent leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop();
        screen.restart().resume();
        idle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return next;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
