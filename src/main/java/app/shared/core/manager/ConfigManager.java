package app.shared.core.manager;

import android.app.Application;

import app.user.UserAccount;
import app.util.AppUtils;
import app.util.KeyValueStore;

import com.quavivan.bind.main.entity.AppConfig;

/**
 * App-wide state: whether the unlock dialog or a reward ad is on screen, the loaded config and the
 * stored task count.
 */
public class ConfigManager {
    public static volatile ConfigManager instance;
    /**
     * LoginGuard reads both flags to skip its dialog. Whoever shows the unlock dialog or a reward
     * ad must set them, and clear them afterwards, or the gate stays closed.
     */
    public boolean dialogShowing;
    public boolean rewardShowing;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing to prepare: the flags start false and the task count is read from KeyValueStore.
     */
    public void init(Application application) {
    }

    /**
     * Hands the config to AppUtils, which every screen reads it from.
     */
    public void setAppConfig(AppConfig appConfig) {
        AppUtils.getInstance().setAppConfig(appConfig);
    }

    /**
     * Logged in means unlocked: the user has finished the unlock limit.
     */
    public boolean isLoggedIn() {
        return UserAccount.getInstance().isUnlocked();
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public boolean isRewardShowing() {
        return rewardShowing;
    }

    public void setRewardShowing(boolean rewardShowing) {
        this.rewardShowing = rewardShowing;
    }

    /**
     * How many times the task app has been launched from a task, kept in KeyValueStore.
     */
    public int getTaskCount() {
        return KeyValueStore.getInstance().getInt2("task_count");
    }

    public void addTaskCount() {
        KeyValueStore.getInstance().putInt2("task_count", getTaskCount() + 1);
    }
}
