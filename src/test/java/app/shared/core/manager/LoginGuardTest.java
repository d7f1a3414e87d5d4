package app.shared.core.manager;

import static app.TestState.idle;
import static app.TestState.watchRewardAd;
import static app.TestState.text;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import app.TestState;
import app.dialog.ui.UnlockDialog;
import app.user.UserAccount;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.html.activity.HtmlActivity;
import com.quavivan.bind.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginGuardTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    /** The main screen's gate shows UnlockDialog; five watched reward ads unlock and close it. */
    @Test
    public void fiveRewardAdsUnlockAndCloseTheDialog() {
        // Starting MainActivity runs the gate, and the gate shows UnlockDialog without any other
        // call.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDialog && dialog.isShowing());
        assertEquals("看5个短视频，解锁全部书籍", text(dialog.findViewById(R.id.tv_tips2)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_close).getVisibility());

        // btn_1 starts the first ad. Later ads start from btn_deblocking.
        dialog.findViewById(R.id.btn_1).performClick();
        // left is the number of ads still needed after each watch: 4 after the first, down to 0
        // after the fifth, when the dialog closes.
        for (int left = 4; left >= 0; left--) {
            watchRewardAd();
            idle(500);
            // Once watching has begun, the close button stays hidden.
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_close).getVisibility());
            if (left > 0) {
                assertTrue(dialog.isShowing());
                assertEquals("看视频领取(还剩" + left + "次)", text(dialog.findViewById(R.id.tv_deblocking)));
                dialog.findViewById(R.id.btn_deblocking).performClick();
            }
        }
        assertFalse(dialog.isShowing());
        assertTrue(UserAccount.getInstance().isUnlocked());
        assertEquals("全部书籍已解锁", ShadowToast.getTextOfLatestToast());

        // After unlocking, check() must show no dialog, so the count of shown dialogs stays the
        // same.
        int shown = ShadowDialog.getShownDialogs().size();
        LoginGuard.getInstance().check();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** The gate stays shut over a reward ad or an open dialog; closing the dialog lets the next check reopen it. */
    @Test
    public void gateSkipsWhileAnAdOrTheDialogShowsAndReopensAfterClose() {
        Robolectric.buildActivity(HtmlActivity.class).setup();
        // While a reward ad is showing, the gate shows nothing.
        ConfigManager.getInstance().setRewardShowing(true);
        LoginGuard.getInstance().check();
        assertNull(ShadowDialog.getLatestDialog());

        ConfigManager.getInstance().setRewardShowing(false);
        LoginGuard.getInstance().check();
        // Two checks in a row still show one dialog, so check() does not stack a second one over
        // an open dialog.
        LoginGuard.getInstance().check();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        // After the user closes the dialog, the next check shows a new one, two in total.
        LoginGuard.getInstance().check();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
