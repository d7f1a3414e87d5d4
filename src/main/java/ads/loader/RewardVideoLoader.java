/*
 * Keeps one process-wide loader that starts AnyThink's automatic reward-video loading for a
 * placement and answers a single pending LoadCallback. load stores the callback and fails at once
 * on an empty id or an unusable activity. If an ad is already ready it succeeds at once; otherwise
 * it registers this object as the auto-load listener, so its two overrides finish the request.
 * cacheVideo starts the same auto-loading with its own listener and never touches the callback.
 */
package ads.loader;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.quavivan.bind.Book;

public class RewardVideoLoader implements ATRewardVideoAutoLoadListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    public static volatile RewardVideoLoader instance;

    /**
     * Holds only one pending request; a second load overwrites it, and the earlier callback never
     * hears back.
     */
    public LoadCallback callback;

    /**
     * Nulls the field before calling, so each request is answered at most once, and a callback
     * that starts a new load keeps its fresh callback.
     */
    private void notifyError(int code, String msg) {
        if (callback != null) {
            LoadCallback _callback = callback;
            callback = null;
            _callback.onError(code, msg);
        }
    }

    public static RewardVideoLoader getInstance() {
        if (instance == null) {
            synchronized (RewardVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Same one-shot handoff; with nothing pending, such as a later auto-load event, it does
     * nothing.
     */
    private void notifySuccess() {
        if (callback != null) {
            LoadCallback _callback = callback;
            callback = null;
            _callback.onSuccess();
        }
    }


    // 缓存视频
    public void cacheVideo(Activity activity, String adCode) {
        // An empty id, or isDevelop being true, returns silently without starting any loading.
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        if (Book.getInstance().isDevelop()){
            return;
        }
        //开启自动缓存逻辑
        ATRewardVideoAutoAd.init(activity, new String[]{adCode}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {

            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, final AdError adError) {
                // 错误码为4003时关闭页面并结束进程
                if ("4003".equals(adError.getCode())) {
                    activity.finish();
                    Process.killProcess(Process.myPid());
                }

            }
        });

    }

    public void load(Activity activity, String adCode, LoadCallback callback) {
        this.callback = callback;
        if (TextUtils.isEmpty(adCode)) {
            notifyError(0, "ID错误");
            return;
        }
        // A null or finishing activity fails with code 0 instead of being passed to the SDK.
        if (activity == null || activity.isFinishing()) {
            notifyError(0, "上下文无效");
        } else {
            //开启自动缓存逻辑
            if (ATRewardVideoAutoAd.isAdReady(adCode)) {
                notifySuccess();
                return;
            }
            ATRewardVideoAutoAd.init(activity, new String[]{adCode}, this);
        }
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
        // placementId is ignored, so a failure for any placement answers the pending callback with
        // code 0 and the SDK's full error text.
        notifyError(0, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        notifySuccess();
    }

    public interface LoadCallback {
        void onSuccess();

        void onError(int code, String msg);
    }

}
