package com.quavivan.bind.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import ads.loader.AdResult;
import ads.manager.AdManager;
import app.TestState;
import app.ad.callback.AdEventListener;
import app.download.ApkDownloadManager;
import app.user.UserAccount;

import com.anythink.core.api.ATAdInfo;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.html.activity.HtmlActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private static final String PARTNER = "com.example.partner";
    private Application app;
    private AdResult result;

    @Before
    public void setUp() {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Job 10: after the configured video count a reward request opens the task; its ad and status screen give the reward. */
    @Test
    public void interceptedRewardAdLeadsThroughTheTaskToItsReward() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            UserAccount.getInstance().addVideoCount();
        }
        requestRewardAd(host);
        assertEquals("task intercept", result.getMessage());
        Intent taskIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<TaskActivity> taskController = Robolectric.buildActivity(TaskActivity.class, taskIntent).setup();
        TaskActivity task = taskController.get();
        assertEquals("Reward task", text(task, R.id.tv_title));
        assertEquals("Quick模式", text(task, R.id.btn_perview1));
        assertEquals("Full模式", text(task, R.id.btn_perview2));
        assertEquals("Free", text(task, R.id.tv_sub_tab1));

        task.findViewById(R.id.btn_perview1).performClick();
        Intent adIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("10", adIntent.getStringExtra("scene"));
        ActivityController<RewardActivity> ad = Robolectric.buildActivity(RewardActivity.class, adIntent).create();
        ad.get().rewardListener.onRewardedVideoAdPlayClicked(new ATAdInfo());
        ad.start().resume().visible();
        idle(15000);
        ad.pause().stop().destroy();
        Intent statusIntent = shadowOf(task).getNextStartedActivityForResult().intent;
        assertEquals("Quick", statusIntent.getStringExtra("title"));

        TaskStatusActivity status = Robolectric.buildActivity(TaskStatusActivity.class, statusIntent).setup().get();
        idle(100);
        assertEquals("You chose Quick mode", text(status, R.id.tv_ttile));
        assertEquals("Done", text(status, R.id.status_3));
        assertEquals("Quick mode is on", text(status, R.id.btn_permission));
        assertEquals(6, UserAccount.getInstance().getVideoCount());
        status.findViewById(R.id.btn_permission).performClick();
        assertTrue(status.isFinishing());
        shadowOf(task).receiveResult(statusIntent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertTrue(task.isFinishing());

        requestRewardAd(host);
        assertEquals(RewardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Status steps: install the ad's APK through ApkProvider, TaskService marks it, open it, run it 15 s. */
    @Test
    public void statusStepsInstallOpenAndRunTheDownloadedApp() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        File apk = new File(app.getExternalFilesDir("Download/pangle_com.byted.pangle/"), "partner.apk");
        Files.write(apk.toPath(), new byte[]{1});
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), partner);
        ApkDownloadManager.getInstance().refreshApkList(0);

        ActivityController<TaskStatusActivity> controller = Robolectric.buildActivity(TaskStatusActivity.class,
                new Intent(app, TaskStatusActivity.class).putExtra("title", "Full")).setup();
        TaskStatusActivity status = controller.get();
        idle(100);
        assertEquals("Done", text(status, R.id.status_1));
        assertEquals("Go", text(status, R.id.status_2));
        assertEquals("2 steps left in Full mode", text(status, R.id.btn_permission));
        shadowOf(app).clearNextStartedActivities();
        status.findViewById(R.id.btn_permission).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ingratiating.esoteric.derrick.Provider/apk/Download/pangle_com.byted.pangle/partner.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        packages.installPackage(partner);
        ComponentName launcher = new ComponentName(PARTNER, PARTNER + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PARTNER)));
        idle(100);
        assertEquals(PARTNER, ApkDownloadManager.getInstance().getCurrentPackage());

        controller.pause().resume();
        assertEquals("Done", text(status, R.id.status_2));
        assertEquals("Go", text(status, R.id.status_3));
        status.findViewById(R.id.btn_permission).performClick();
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        idle(15000);
        controller.pause().resume();
        assertEquals("Full mode is on", text(status, R.id.btn_permission));
        assertEquals(1, UserAccount.getInstance().getVideoCount());
    }

    /** With the CPA task on, the intercept opens CpaTaskActivity; installing the app finishes it with the reward. */
    @Test
    public void cpaTaskFinishesOnceTheAppIsInstalled() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        ApkDownloadManager.getInstance().getTaskConfig().getCpa().setStatus("1");
        for (int i = 0; i < 5; i++) {
            UserAccount.getInstance().addVideoCount();
        }
        requestRewardAd(host);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CpaTaskActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CpaTaskActivity> controller = Robolectric.buildActivity(CpaTaskActivity.class, intent).setup();
        CpaTaskActivity cpa = controller.get();
        idle(100);
        assertEquals("Try an app", text(cpa, R.id.step_title));
        assertEquals("去完成", text(cpa, R.id.status_1));
        assertEquals("Steps left: 1", text(cpa, R.id.btn_permission));

        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        shadowOf(app.getPackageManager()).installPackage(partner);
        controller.pause().resume();
        assertTrue(cpa.isFinishing());
        assertEquals("匹配生效", ShadowToast.getTextOfLatestToast());
        assertEquals(6, UserAccount.getInstance().getVideoCount());
    }

    private void requestRewardAd(Activity host) {
        AdManager.showRewardAd(host, "2", new AdEventListener() {
            @Override
            public void onResult(AdResult adResult) {
                result = adResult;
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
