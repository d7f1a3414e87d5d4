package app.shared.core.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.dialog.ui.UnlockDialog;
import app.shared.core.module.startup.StartupManager;
import app.user.UserAccount;

/**
 * The unlock gate: while the user is not unlocked, shows UnlockDialog on the current activity,
 * unless the dialog or a reward ad is already on screen.
 */
public class LoginGuard {
    public static volatile LoginGuard instance;
    public Handler handler = new Handler(Looper.getMainLooper());

    public static LoginGuard getInstance() {
        if (instance == null) {
            synchronized (LoginGuard.class) {
                if (instance == null) {
                    instance = new LoginGuard();
                }
            }
        }
        return instance;
    }

    /**
     * Checks at once. The current activity is the one StartupManager saw last.
     */
    public void check() {
        if (UserAccount.getInstance().isUnlocked()) {
            return;
        }
        // Either flag prevents a second dialog; ConfigManager holds both, and this class sets
        // neither.
        if (ConfigManager.getInstance().isDialogShowing() || ConfigManager.getInstance().isRewardShowing()) {
            return;
        }
        Activity activity = StartupManager.getInstance().getCurrentActivity();
        // The reference is weak, so the activity may be gone. A finishing activity cannot host a
        // dialog, because its window token is no longer valid.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new UnlockDialog(activity).show();
    }

    public void checkLogin() {
        // Even with no delay the check is posted, so it runs after the current main-thread work.
        checkLogin(0L);
    }

    /**
     * Checks after delay ms on the main thread, so a call from onCreate sees its own activity as
     * the current one.
     */
    public void checkLogin(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, delay);
    }

    public void requireLogin(long delay) {
        checkLogin(delay);
    }

    public void guardLogin(long delay) {
        checkLogin(delay);
    }
}
