package app.shared.core.ui.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.dialog.ui.PermissionTipsDialog;
import app.navigation.ActivityRegistry;
import app.util.AppUtils;
import lib.core.app.module.manager.EventTracker;

import com.quavivan.bind.main.entity.AppsConfig;

/**
 * Popups over the reward ad player: PermissionTipsDialog appears POPUP_DELAY ms after the video
 * starts; its start button opens the configured app link.
 */
public class PopupManager {
    public static final long POPUP_DELAY = 3000L;
    public static volatile PopupManager instance;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most one popup is pending at a time.
     */
    public Runnable pending;
    /**
     * Only the last popup shown is tracked, so closePopup cannot reach an earlier one.
     */
    public PermissionTipsDialog dialog;

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the scene, then shows the popup over activity after the delay unless it is cancelled
     * or the activity is finishing by then.
     */
    public void showPopup(final Activity activity, int scene, String sceneName) {
        reportScene(sceneName);
        // A second call within POPUP_DELAY replaces the first, so only one popup appears, though
        // the scene is reported for both.
        cancelPending();
        pending = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a later cancelPending has nothing to remove.
                pending = null;
                // The activity is held for up to POPUP_DELAY; one that is finishing by then gets
                // no dialog.
                if (activity.isFinishing()) {
                    return;
                }
                dialog = PermissionTipsDialog.create(activity).loadCover(null).setListener(new PermissionTipsDialog.PermissionListener() {
                    @Override
                    public void onResult(int result) {
                        AppsConfig appsConfig = AppUtils.getInstance().getAppConfig().getApp_config();
                        // Only result 1, the start button, opens the link, and only when an app
                        // config is set.
                        if (result == 1 && appsConfig != null) {
                            ActivityRegistry.openLink(appsConfig.getUrl(), appsConfig.getJump_url(), null);
                        }
                    }
                });
                // A dialog has no owner of its own; closePopup finds it by this one.
                dialog.setOwnerActivity(activity);
                dialog.show();
            }
        };
        handler.postDelayed(pending, POPUP_DELAY);
    }

    public void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /**
     * Dismisses the popup shown over activity, if any.
     */
    public void closePopup(Activity activity) {
        // Comparing owners keeps one activity from closing a popup shown over another.
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the popup was already dismissed, so a later closePopup does
            // nothing.
            dialog = null;
        }
    }

    public void reportScene(String sceneName) {
        EventTracker.getInstance().onEvent("scene_" + sceneName);
    }
}
