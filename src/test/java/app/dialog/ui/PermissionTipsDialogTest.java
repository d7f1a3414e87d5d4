package app.dialog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import app.TestState;
import app.shared.core.ui.popup.PopupManager;
import app.util.AppUtils;

import com.ingratiating.esoteric.derrick.R;
import com.qq.e.ads.ADActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionTipsDialogTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    /** A cancelled popup never shows; without a configured link the dialog asks for the permission and opens nothing. */
    @Test
    public void popupCancelsAndAsksForPermissionWithoutALink() {
        Application app = RuntimeEnvironment.getApplication();
        Activity player = Robolectric.buildActivity(ADActivity.class).setup().get();
        AppUtils.getInstance().getAppConfig().app_config = null;
        PopupManager popups = PopupManager.getInstance();
        popups.showPopup(player, 1, "1");
        popups.cancelPending();
        idle(3000);
        assertNull(ShadowDialog.getLatestDialog());

        popups.showPopup(player, 1, "1");
        idle(3000);
        PermissionTipsDialog dialog = (PermissionTipsDialog) ShadowDialog.getLatestDialog();
        TextView start = dialog.findViewById(R.id.dialog_start);
        assertEquals("Allow", start.getText().toString());
        start.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dialog.result);
        assertNull(shadowOf(app).getNextStartedActivity());

        popups.showPopup(player, 1, "1");
        idle(3000);
        dialog = (PermissionTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        popups.closePopup(player);
        assertFalse(dialog.isShowing());
        assertEquals(0, dialog.result);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
