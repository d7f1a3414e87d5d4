package app.dialog.ui;

import static app.TestState.idle;
import static app.TestState.next;
import static app.TestState.text;
import static org.junit.Assert.*;

import android.app.Activity;

import app.TestState;
import app.shared.core.ui.popup.PopupManager;
import app.util.AppUtils;

import com.ingratiating.esoteric.derrick.R;
import com.qq.e.ads.ADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTipsDialogTest {

    /** Without a link the dialog asks for the permission and opens nothing; a failing ad closes it. */
    @Test
    public void popupAsksForPermissionAndClosesWithTheAd() {
        TestState.reset();
        Activity player = Robolectric.buildActivity(ADActivity.class).setup().get();
        // With no app_config there is no link, so the start button only asks for the permission.
        AppUtils.getInstance().getAppConfig().app_config = null;
        PopupManager popups = PopupManager.getInstance();
        popups.showPopup(player, 1, "1");
        // Waits 3000 ms so the popup's delayed show has run before the latest dialog is read.
        idle(3000);
        PermissionTipsDialog dialog = (PermissionTipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("允许", text(dialog.findViewById(R.id.dialog_start)));
        dialog.findViewById(R.id.dialog_start).performClick();
        assertEquals(1, dialog.result);
        // The permission click records result 1 and starts no activity.
        assertNull(next());

        popups.showPopup(player, 1, "1");
        idle(3000);
        dialog = (PermissionTipsDialog) ShadowDialog.getLatestDialog();
        // Closing the popups without a choice dismisses the dialog and leaves result at 0.
        popups.closePopup(player);
        assertFalse(dialog.isShowing());
        assertEquals(0, dialog.result);
    }
}
