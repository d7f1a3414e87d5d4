package com.quavivan.bind;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import ads.manager.AdManager;
import app.shared.core.manager.ConfigManager;
import app.shared.core.module.startup.StartupManager;
import app.route.ActivityRoutes;
import app.util.AppUtils;
import app.util.KeyValueStore;
import app.util.PrefsStore;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Application entry point that holds a static reference to itself for getInstance().
 */
public class Book extends Application {

    public static Book mInstance;

    public static Book getInstance() {
        return mInstance;
    }

    /**
     * Falls back to this object's own context when called before onCreate has set mInstance.
     */
    public Context getContext() {
        return mInstance != null ? mInstance.getApplicationContext() : getApplicationContext();
    }

    /**
     * Hard-wired to false; RewardActivity reads it to skip loading and to force the reward flag in
     * finish().
     */
    public boolean isDevelop() {
        return false;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are loaded before onCreate touches
        // classes in them.
        MultiDex.install(this);
    }

    public void initSdk(Context context) {
        AdManager.initAdSdkDefault(context);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", AppUtils.getInstance().getApkConfig().getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the managers initialised below can reach getInstance().
        mInstance = this;
        PrefsStore.getInstance().initPrefs(this);
        KeyValueStore.initStore(getApplicationContext());
        ActivityRoutes.registerRoutes();
        StartupManager.getInstance().init(this);
        ConfigManager.getInstance().init(this);
    }
}
