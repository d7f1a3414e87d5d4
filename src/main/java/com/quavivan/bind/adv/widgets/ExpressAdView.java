package com.quavivan.bind.adv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.manager.AdCodeConfig;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import ads.loader.NativeAdLoader;
import app.util.ScreenUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.ingratiating.esoteric.derrick.R;

/**
 * Frame that requests one native ad at a given width and renders it into a fresh ATNativeAdView.
 */
public class ExpressAdView extends FrameLayout implements NativeAdLoader.NativeAdListener {

    public NativeAd nativeAd;

    public FrameLayout expressContainer;

    public AdEventListener listener;

    public ExpressAdView(Context context) {
        this(context, null);
    }

    public ExpressAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_express_layout, this);
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAdForScene(int width, AdEventListener listener) {
        requestAd(AdCodeConfig.getInstance().getStreamCode(), width, listener);
    }

    public void loadAd(AdEventListener listener) {
        loadAdForScene(ScreenUtil.getInstance().getScreenWidth(), listener);
    }

    /**
     * The container is looked up here, not in the constructor, so it is only set once a request
     * has been made.
     */
    public void requestAd(String adUnitId, int width, AdEventListener listener) {
        this.listener = listener;
        expressContainer = findViewById(R.id.express_container);
        NativeAdLoader.getInstance().requestNativeAd(getContext(), adUnitId, width, this);
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the loaded ad when the view leaves the window.
        if (nativeAd != null)
            nativeAd.destory();
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        // Clears any earlier ad's views and releases that ad before the new one is attached.
        removeContainerViews();
        if (nativeAd != null) {
            nativeAd.destory();
        }
        nativeAd = ad;
        if (nativeAd == null) {
            // A null ad is reported as an error with code 0.
            onError(0, "unknown ad");
            return;
        }
        try {
            nativeAd.manualImpressionTrack();
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
                    if (listener != null)
                        listener.onAdShown(atAdInfo);
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                    if (listener != null)
                        listener.onAdClicked();
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int i) {
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean b) {
                }
            });


            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    // Closing via dislike empties the container and reports a result with ecpm 0.0
                    // and the flag true.
                    removeContainerViews();
                    if (listener != null)
                        listener.onResult(new AdResult(0.0, true));
                }
            });


            ATNativeAdView nativeAdView = new ATNativeAdView(getContext());
            ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();
            // The ad view goes into expressContainer, which removeContainerViews empties.
            expressContainer.addView(nativeAdView);
            // Express ads are rendered into the view before prepare is called.
            if (nativeAd.isNativeExpress()) {
                nativeAd.renderAdContainer(nativeAdView, null);
            }
            nativeAd.prepare(nativeAdView, nativePrepareExInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            onError(0, e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only clear the container; the listener is not told.
        removeContainerViews();
    }

    private void removeContainerViews() {
        if (expressContainer != null) {
            expressContainer.removeAllViews();
        }
    }


}
