package com.quavivan.bind.main.ui.activity;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.startMain;
import static app.TestState.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.View;

import app.TestState;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.html.activity.FullGameActivity;
import com.quavivan.bind.main.view.MainTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launcher StartActivity, run as the app runs it, through permission, network check,
 * config and splash to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Permission given, no network. */
    private ConnectivityManager offline() {
        // With the permission granted, start does not ask for it. The asking path is covered
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the start screen sees "offline".
        shadowOf(cm).setActiveNetworkInfo(null);
        return cm;
    }

    /** Starts the launcher activity, lets the splash finish and returns the activity it started. */
    private Intent launch() {
        // Uses the manifest's launcher intent, so this fails if StartActivity stops being the
        // launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        // 4000 ms must cover the splash. A longer splash would leave next() null and fail every
        // test here.
        idle(4000);
        return next();
    }

    @Test
    public void startEndsOnMainActivityWithTabsFromConfig() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The default config gives three tabs and tab_position "1", which the assertions below
        // depend on.
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = startMain(next);
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getChildCount());
        String[] texts = {"首页", "书城", "我的"};
        for (int i = 0; i < texts.length; i++) {
            View label = tabs.getChildAt(i).findViewById(R.id.view_tab_text);
            assertEquals(texts[i], text(label));
            assertTrue(label.isShown());
        }
        // tab_position "1" opens the books page, with its tab marked.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).findViewById(R.id.view_tab_text).isSelected());
    }

    @Test
    public void withoutPermissionStartAsksAndGoesOnWhateverTheAnswer() {
        // No permission is granted here, so start must request READ_PHONE_STATE.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Request code 100 with a denial still leads on to the main screen.
        start.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle(4000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void offlineShowsDialogAndRetryGoesOnOnceOnline() {
        ConnectivityManager cm = offline();
        // Offline, nothing is started, so next() gives null and a dialog shows instead.
        assertNull(launch());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络未连接", shadowOf(dialog).getTitle().toString());
        // Retry while still offline only shows the dialog again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(4000);
        assertNull(next());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Each retry builds a new dialog, so a fresh reference is needed for the next retry.
        assertTrue(again != dialog && again.isShowing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(4000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void offlineExitEndsTheApp() {
        offline();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The negative button is the exit choice. It finishes the screen and kills the app's own
        // process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the posted work that finishes and kills.
        idle(0);
        assertTrue(start.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void listedPackageInstalledGoesToFullGame() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This package is on the configured list, so its presence sends start to FullGameActivity
        // instead of the main screen.
        TestState.installApp("com.example.fullgame");
        assertEquals(FullGameActivity.class.getName(), launch().getComponent().getClassName());
    }
}
