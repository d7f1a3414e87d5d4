package app.shared.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.TestState;
import app.dialog.ui.UnlockDialog;
import app.user.UserAccount;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.RewardActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginGuardTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    /** Job 7: the main screen's gate shows UnlockDialog; five watched reward ads unlock and close it. */
    @Test
    public void fiveRewardAdsUnlockAndCloseTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Watch 5 short videos to unlock every book", text(dialog, R.id.tv_tips2));

        dialog.findViewById(R.id.btn_1).performClick();
        for (int left = 4; left >= 0; left--) {
            watchRewardAd(app);
            if (left > 0) {
                assertEquals("Watch a video (" + left + " left)", text(dialog, R.id.tv_deblocking));
                assertTrue(dialog.isShowing());
                dialog.findViewById(R.id.btn_deblocking).performClick();
            }
        }
        assertFalse(dialog.isShowing());
        assertTrue(UserAccount.getInstance().isUnlocked());
        assertEquals("All books unlocked", ShadowToast.getTextOfLatestToast());
        assertFalse(ConfigManager.getInstance().isDialogShowing());

        // Unlocked: the gate lets every later check pass.
        int shown = ShadowDialog.getShownDialogs().size();
        LoginGuard.getInstance().check();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static void watchRewardAd(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RewardActivity> ad = Robolectric.buildActivity(RewardActivity.class, next).setup();
        idle(600);
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
