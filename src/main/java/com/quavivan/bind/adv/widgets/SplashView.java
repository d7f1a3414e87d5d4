package com.quavivan.bind.adv.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.loader.AdCallbackHolder;
import ads.loader.AdResult;
import ads.loader.SplashAdManager;
import ads.manager.AdCodeConfig;
import app.ad.callback.AdEventListener;
import app.util.AppUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;

/**
 * Container the splash ad is shown in. The listener gets one result: a failure carries the error
 * message and code, a dismissed ad its ecpm, network and click state.
 */
public class SplashView extends FrameLayout {
    /**
     * Set by a click during the current request and copied into the dismissed result. request
     * resets it, so a click on an earlier splash never carries over.
     */
    public boolean clicked;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Start screen: the splash code comes from the app config.
     */
    public void loadSplash(AdEventListener listener) {
        request(AdCodeConfig.getInstance().getSplashCode(), listener, false);
    }

    /**
     * SplashActivity: the code comes from the activity's "id" extra, and the show, click and result
     * also go to the listener AdManager.showSplashAd left in AdCallbackHolder.
     */
    public void load(AdEventListener listener) {
        // Only for a view inside an activity started with an "id" extra.
        Activity activity = AppUtils.getInstance().findActivity(getContext());
        request(activity.getIntent().getStringExtra("id"), listener, true);
    }

    /**
     * notifyHolder chooses whether AdCallbackHolder also hears the show, click and result. The
     * listener gets onAdShown and the result either way.
     */
    private void request(String id, final AdEventListener listener, final boolean notifyHolder) {
        clicked = false;
        SplashAdManager.getInstance().requestSplashAd(id, new SplashAdManager.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdResult result = new AdResult(msg);
                result.setCode(code);
                report(result, listener, notifyHolder);
            }

            @Override
            public void onAdLoaded(ATSplashAd ad) {
                // The ad is drawn into this view, over the activity found from the view's context.
                ad.show(AppUtils.getInstance().findActivity(getContext()), SplashView.this);
            }

            @Override
            public void onAdShown(ATAdInfo entity) {
                // Same order as RewardActivity gives the holder on play start.
                if (notifyHolder) {
                    AdCallbackHolder.getInstance().notifyShown(entity);
                    AdCallbackHolder.getInstance().notifyShow(entity, AppUtils.getInstance().findActivity(getContext()));
                }
                listener.onAdShown(entity);
            }

            @Override
            public void onAdClicked() {
                clicked = true;
                if (notifyHolder) {
                    AdCallbackHolder.getInstance().notifyClicked();
                }
            }

            @Override
            public void onAdDismissed(ATAdInfo atAdInfo) {
                // A dismissed ad is a success result (the true flag). It carries the click state
                // collected since the request started.
                AdResult result = new AdResult(atAdInfo.getEcpm(), true);
                result.setNetworkFirmId(atAdInfo.getNetworkFirmId());
                result.setClicked(clicked);
                report(result, listener, notifyHolder);
            }
        });
    }

    /**
     * The holder gets the result before the listener, in both the error and the dismiss path.
     */
    private void report(AdResult result, AdEventListener listener, boolean notifyHolder) {
        if (notifyHolder) {
            AdCallbackHolder.getInstance().notifyResult(result);
        }
        listener.onResult(result);
    }
}
