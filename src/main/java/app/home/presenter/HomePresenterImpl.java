/*
 * Serves home data from JsonDataLoader after a fixed 500 ms delay, guarded by the loading flag
 * from BasePresenter. Each load returns at once if another is pending, otherwise shows the view's
 * loading state and posts a task. That task clears the flag and delivers results only if a view is
 * still attached. onQueryChanged does nothing, and loadAppsPage forwards to loadApps.
 */
package app.home.presenter;

import app.base.BasePresenter;
import app.data.JsonDataLoader;
import app.home.contract.HomeContract;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter<HomeContract.HomeView> {

    @Override
    public void loadRecommends() {
        // A call made while any load is pending is dropped, not queued; for example, loadAppsByTag
        // right after loadRecommends has no effect.
        if (loading) return;
        loading = true;
        if (view != null) {
            view.showLoading(false);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared even when the view is gone, so later loads are not blocked.
                loading = false;
                if (view != null) {
                    view.showRecommends(JsonDataLoader.loadIndexRecommend());
                }
            }
        }, 500);
    }

    @Override
    public void loadApps(final String query, final int page, boolean forceRefresh) {
        if (loading) return;
        loading = true;
        if (view != null) {
            view.showLoading(forceRefresh);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (view != null) {
                    view.showApps(JsonDataLoader.loadIndexApps(query));
                }
            }
        }, 500);
    }

    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void loadAppsByTag(final String tag) {
        if (loading) return;
        loading = true;
        if (view != null) {
            view.showLoading(false);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (view != null) {
                    view.showApps(JsonDataLoader.loadRecommendApps(tag));
                }
            }
        }, 500);
    }

    @Override
    public void loadAppsPage(String tag, int page) {
        // Passes through the same guard, so a page request made during a pending load is dropped.
        loadApps(tag, page, false);
    }
}
