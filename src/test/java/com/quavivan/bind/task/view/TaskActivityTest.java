package com.quavivan.bind.task.view;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import ads.loader.AdResult;
import ads.manager.AdManager;
import app.TestState;
import app.ad.callback.AdEventListener;
import app.download.ApkDownloadManager;
import app.user.UserAccount;

import com.anythink.core.api.ATAdInfo;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.Book;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private static final String PARTNER = "com.example.partner";
    private Application app;
    /**
     * Set by the listener in watchFiveVideosThenRequestAnother, so it holds the last intercepted
     * request's result.
     */
    private AdResult result;

    @Before
    public void setUp() {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** After the configured video count a reward request opens the task; its ad and status screen pay it. */
    @Test
    public void interceptedRewardAdLeadsThroughTheTaskToItsReward() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        // Five counted videos reach the configured count, so the next reward request is
        // intercepted.
        watchFiveVideosThenRequestAnother(host);
        assertEquals("task intercept", result.getMessage());
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, next()).setup().get();
        assertEquals("奖励任务", text(task.findViewById(R.id.tv_title)));
        assertEquals("免费", text(task.findViewById(R.id.tv_sub_tab1)));

        task.findViewById(R.id.btn_perview1).performClick();
        // Only created: the click callback below is given before the ad screen starts, as this
        // flow expects.
        ActivityController<RewardActivity> ad = Robolectric.buildActivity(RewardActivity.class, next()).create();
        ad.get().rewardListener.onRewardedVideoAdPlayClicked(new ATAdInfo());
        ad.start().resume().visible();
        // The ad screen stays visible for 15 s of idle time before it is torn down.
        idle(15000);
        ad.pause().stop().destroy();
        // The task starts the status screen for a result, which is why it is read from the task's
        // shadow.
        Intent statusIntent = shadowOf(task).getNextStartedActivityForResult().intent;

        TaskStatusActivity status = Robolectric.buildActivity(TaskStatusActivity.class, statusIntent).setup().get();
        idle(100);
        assertEquals("您选择了极速模式", text(status.findViewById(R.id.tv_ttile)));
        assertEquals("已完成", text(status.findViewById(R.id.status_3)));
        assertEquals("极速模式已开启", text(status.findViewById(R.id.btn_permission)));
        // Five videos from the helper plus one for the completed task gives 6.
        assertEquals(6, UserAccount.getInstance().getVideoCount());
        status.findViewById(R.id.btn_permission).performClick();
        // Robolectric does not pass the result back by itself, so the status result is handed to
        // the task here.
        shadowOf(task).receiveResult(statusIntent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertTrue(status.isFinishing() && task.isFinishing());

        // After the task is paid, the same request with no listener goes straight to the ad
        // screen.
        AdManager.showRewardAd(host, "2", null);
        assertEquals(RewardActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Status steps: install the ad's APK through ApkProvider, TaskService marks it, open it, run it 15 s. */
    @Test
    public void statusStepsInstallOpenAndRunTheDownloadedApp() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // This folder must be the one the download manager scans. It also forms the provider path
        // checked below.
        File apk = new File(app.getExternalFilesDir("Download/pangle_com.byted.pangle/"), "partner.apk");
        // The content is never read. The package name comes from the archive info set on the
        // shadow.
        Files.write(apk.toPath(), new byte[]{1});
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), partner);
        ApkDownloadManager.getInstance().refreshApkList(0);

        ActivityController<TaskStatusActivity> controller = Robolectric.buildActivity(TaskStatusActivity.class,
                new Intent(app, TaskStatusActivity.class).putExtra("title", "完整")).setup();
        TaskStatusActivity status = controller.get();
        idle(100);
        assertEquals("去完成", text(status.findViewById(R.id.status_2)));
        assertEquals("还差2步即可开启完整模式", text(status.findViewById(R.id.btn_permission)));
        // Clears an activity start left over from setup, so the next next() returns the install
        // intent.
        next();
        status.findViewById(R.id.btn_permission).performClick();
        Intent install = next();
        // The authority is the package name plus ".Provider", and "apk" stands for the app's
        // external files folder.
        assertEquals("content://com.ingratiating.esoteric.derrick.Provider/apk/Download/pangle_com.byted.pangle/partner.apk",
                install.getDataString());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        ComponentName launcher = TestState.installApp(PARTNER);
        // This broadcast is how TaskService learns of the install and marks the current package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PARTNER)));
        idle(100);
        assertEquals(PARTNER, ApkDownloadManager.getInstance().getCurrentPackage());
        // The steps are refreshed on resume, so a pause and resume is needed to see the new state.
        controller.pause().resume();
        assertEquals("去完成", text(status.findViewById(R.id.status_3)));
        status.findViewById(R.id.btn_permission).performClick();
        assertEquals(launcher, next().getComponent());

        idle(15000);
        controller.pause().resume();
        assertEquals("完整模式已开启", text(status.findViewById(R.id.btn_permission)));
        // The helper never ran in this test, so the finished task is the only count.
        assertEquals(1, UserAccount.getInstance().getVideoCount());
    }

    /** With the CPA task on, the intercept opens CpaTaskActivity; installing the app finishes it with the reward. */
    @Test
    public void cpaTaskFinishesOnceTheAppIsInstalled() {
        Activity host = Robolectric.buildActivity(HtmlActivity.class).setup().get();
        // Status "1" switches the intercept from TaskActivity to CpaTaskActivity.
        ApkDownloadManager.getInstance().getTaskConfig().getCpa().setStatus("1");
        watchFiveVideosThenRequestAnother(host);
        Intent intent = next();
        assertEquals(PARTNER, intent.getStringExtra("package_name"));
        ActivityController<CpaTaskActivity> controller = Robolectric.buildActivity(CpaTaskActivity.class, intent).setup();
        CpaTaskActivity cpa = controller.get();
        idle(100);
        assertEquals("去完成", text(cpa.findViewById(R.id.status_1)));
        assertEquals("还剩1步", text(cpa.findViewById(R.id.btn_permission)));

        TestState.installApp(PARTNER);
        // The install check runs on resume. Finding the package finishes the screen with the
        // reward.
        controller.pause().resume();
        assertTrue(cpa.isFinishing());
        assertEquals("匹配生效", ShadowToast.getTextOfLatestToast());
        // Five videos from the helper plus one for the reward gives 6.
        assertEquals(6, UserAccount.getInstance().getVideoCount());
    }

    /** Without shared storage the download manager still starts and looks in the app's own folders. */
    @Test
    public void downloadManagerStartsWithoutSharedStorage() {
        // Book.mInstance is shared, so it is restored in the finally block below even if
        // refreshApkList throws.
        Book book = Book.mInstance;
        Book.mInstance = new Book() {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(book) {
                    @Override
                    public File getExternalFilesDir(String type) {
                        // Null is what Context gives when shared storage is unavailable. The
                        // manager must cope with it.
                        return null;
                    }

                    @Override
                    public File getExternalCacheDir() {
                        return null;
                    }
                };
            }
        };
        try {
            ApkDownloadManager.getInstance().refreshApkList(28);
        } finally {
            Book.mInstance = book;
        }
        // No backup files are found, and nothing throws.
        assertTrue(ApkDownloadManager.getInstance().getBackupApkFiles().isEmpty());
    }

    private void watchFiveVideosThenRequestAnother(Activity host) {
        // Five counts are the configured number that triggers the intercept on the next request.
        for (int i = 0; i < 5; i++) {
            UserAccount.getInstance().addVideoCount();
        }
        AdManager.showRewardAd(host, "2", new AdEventListener() {
            @Override
            public void onResult(AdResult adResult) {
                result = adResult;
            }
        });
    }
}
