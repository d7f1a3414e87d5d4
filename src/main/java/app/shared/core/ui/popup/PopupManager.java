package app.shared.core.ui.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.dialog.ui.PermissionTipsDialog;
import app.navigation.ActivityRegistry;
import app.route.ActivityRoutes;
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
    public Runnable pending;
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
        cancelPending();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (activity.isFinishing()) {
                    return;
                }
                dialog = PermissionTipsDialog.create(activity).loadCover(null).setListener(new PermissionTipsDialog.PermissionListener() {
                    @Override
                    public void onResult(int result) {
                        if (result == 1) {
                            openApp();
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
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void reportScene(String sceneName) {
        EventTracker.getInstance().onEvent("scene_" + sceneName);
    }

    /**
     * A web url opens HtmlActivity; otherwise jump_url is opened as an in-app link.
     */
    private void openApp() {
        AppsConfig appsConfig = AppUtils.getInstance().getAppConfig().getApp_config();
        if (appsConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(appsConfig.getUrl())) {
            ActivityRegistry.startActivityWithExtras(ActivityRoutes.HTML_ACTIVITY, "url", appsConfig.getUrl());
        } else if (!TextUtils.isEmpty(appsConfig.getJump_url())) {
            ActivityRegistry.openUrl(appsConfig.getJump_url());
        }
    }
}
