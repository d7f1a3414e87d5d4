package app.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivan.bind.mode.data.PostConfig;

/**
 * Presenter base: holds the attached view and the busy/loading flags the subclasses use to drop
 * overlapping requests, and posts their delayed work on the main thread.
 */
public abstract class BasePresenter<V> {
    public V view;
    /**
     * Neither flag is set here; subclasses set and clear them around their requests.
     */
    public boolean busy;
    public boolean loading;
    /**
     * The main looper makes posted runnables run on the UI thread, whatever thread posted them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Only drops the view; work already posted still runs and finds the view null.
     */
    public void detachView() {
        this.view = null;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isLoading() {
        return loading;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Ads are on when a config with at least one show_index position is given.
     */
    public boolean isAdEnabled(PostConfig config) {
        // TextUtils.isEmpty treats null and "" alike, so a missing show_index means no ads.
        return config != null && !TextUtils.isEmpty(config.getShow_index());
    }
}
