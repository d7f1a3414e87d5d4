package com.quavivan.bind.adv.widgets;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import ads.loader.AdCallbackHolder;
import ads.loader.AdResult;
import ads.loader.RewardVideoLoader;
import app.shared.core.manager.ConfigManager;
import app.shared.core.manager.LoginGuard;
import app.ad.config.AdKeyManager;
import app.shared.core.ui.popup.PopupManager;
import app.user.UserAccount;
import app.util.AppUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.ingratiating.esoteric.derrick.R;
import com.kwad.sdk.api.proxy.BaseProxyActivity;
import com.qq.e.ads.ADActivity;
import com.quavivan.bind.Book;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.mode.data.Tips;
import com.quavivan.bind.widget.LoadingView;

/**
 * Hosts a rewarded video: loads it, shows it once, tracks the network's player activity and
 * reports the result when finishing.
 */
public class RewardActivity extends BaseActivity implements Application.ActivityLifecycleCallbacks, RewardVideoLoader.LoadCallback {

    public static final int WINDOW_STYLE_VIP = 0x01;
    public static final int WINDOW_STYLE_APP = 0x02;
    public static final int WINDOW_STYLE_BOOK = 0x03;
    public static final int WINDOW_STYLE_TASK = 0x04;
    public String adId, rewardTag, sceneName, rewardId;
    public LoadingView rewardLoadingView;
    public TextView closeButton;
    public boolean interceptTask, showing;
    public boolean loadStarted = false;
    public boolean isDestroyed = false;
    public double ecpm;
    public int scene, networkFirmId;
    public Activity playerActivity;
    public boolean paused;
    public boolean reportedReward = false;
    public boolean rewarded = false, clicked;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate.
        setFullScreen(false);
        super.onCreate(savedInstanceState);
        // Paired with setRewardShowing(false) in onDestroy.
        ConfigManager.getInstance().setRewardShowing(true);
        setContentView(R.layout.activity_reward);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        rewardLoadingView = findViewById(R.id.lo_view);
        rewardLoadingView.setTextColor(Color.parseColor("#333333"));
        closeButton = findViewById(R.id.tv_close);
        closeButton.setText(AdKeyManager.getInstance().getTexts().getAd_close());
        Intent intent = getIntent();
        adId = intent.getStringExtra("id");
        // Defaults to true, which lets reportReward complete the reward task.
        interceptTask = intent.getBooleanExtra("intercept", true);

        // With the develop flag and interception on, no ad is loaded and the reward is reported at
        // once.
        if (Book.getInstance().isDevelop() && interceptTask) {
            error("develop model");
            reportReward();
            return;
        }

        sceneName = intent.getStringExtra("scene");
        scene = intent.getIntExtra("setScene", 0);

        // Registered so onActivityCreated can capture the ad network's player activity.
        getApplication().registerActivityLifecycleCallbacks(this);
        loading(AdKeyManager.getInstance().getTexts().getAd_unknown_loading());
        RewardVideoLoader.getInstance().load(this, adId, this);
    }

    public void loading(String info) {
        if (rewardLoadingView != null)
            rewardLoadingView.showLoading(info);
        if (closeButton != null) {
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess() {
        // Guards against a second show if onSuccess fires more than once.
        if (showing)
            return;
        showing = true;
        if (!isFinishing()) {
            ATRewardVideoAutoAd.show(this, adId, rewardListener);
        }
    }

    @Override
    public void onError(int code, String message) {
        error(message);
    }

    public void error(String info) {

        // Cancels pending popups and closes any open over the player before the error and close
        // button are shown.
        PopupManager.getInstance().cancelPending();
        PopupManager.getInstance().closePopup(playerActivity);

        if (rewardLoadingView != null)
            rewardLoadingView.showError(info);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        LoginGuard.getInstance().check();
    }

    @Override
    public void finish() {
        // Values are copied and the fields reset before notifying, so a later call reports ecpm 0
        // and no reward unless develop is on.
        super.finish();
        double ecpmValue = ecpm;
        // The develop flag counts as rewarded even when no reward callback fired.
        boolean rewardValue = Book.getInstance().isDevelop() || rewarded;
        boolean clickValue = clicked;
        String messageValue = rewardTag;
        int networkValue = networkFirmId;
        ecpm = 0;
        rewarded = false;
        rewardTag = null;
        networkFirmId = 0;
        AdResult result = new AdResult(ecpmValue, rewardValue);
        result.setNetworkFirmId(networkValue);
        result.setClicked(clickValue);
        result.setMessage(messageValue);
        AdCallbackHolder.getInstance().notifyResult(result);

    }

    @Override
    public void onDestroy() {
        // Unregistered here to balance the registration in initViews.
        getApplication().unregisterActivityLifecycleCallbacks(this);
        ConfigManager.getInstance().setRewardShowing(false);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Remember the ad network's player activity
        if (activity instanceof BaseProxyActivity) {
            playerActivity = activity;
        } else if (activity instanceof ADActivity) {
            playerActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public ATRewardVideoAutoEventListener rewardListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo info) {
            // Records the reward details read back by finish().
            rewarded = true;
            networkFirmId = info.getNetworkFirmId();
            ecpm = info.getEcpm();
            reportReward();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo info) {
            finish();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
            clicked = true;
            AdCallbackHolder.getInstance().notifyClicked();

            if (interceptTask) {
            }

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo info) {
            error(adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            // Play start is reported to the holder as shown, then with the player activity.
            AdCallbackHolder.getInstance().notifyShown(info);
            AdCallbackHolder.getInstance().notifyShow(info, playerActivity);
            // Reports here as well as on onReward; reportedReward keeps the task completion to one
            // call.
            reportReward();
            if (canShowPopup()) {
                // Popups appear over the player only when canShowPopup allows; otherwise just the
                // scene is reported.
                PopupManager.getInstance().showPopup(playerActivity, scene, sceneName);
            } else {
                PopupManager.getInstance().reportScene(sceneName);
            }
        }
    };

    private boolean canShowPopup() {
        Tips config = AppUtils.getInstance().getAppConfig().getVideo_ad_popup();
        // Needs a positive scene, a live player activity and the config's offon_window set to "1".
        return scene > 0
                && playerActivity != null && !playerActivity.isFinishing() && config != null && "1".equals(config.getOffon_window());
    }

    private void reportReward() {
        // Completes the task at most once, and only when interception is on.
        if (!reportedReward && (interceptTask)) {
            reportedReward = true;
            UserAccount.getInstance().addVideoCount();
        }
    }
}
