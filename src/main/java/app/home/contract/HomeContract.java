/*
 * Pairs a home-screen view that shows app lists, recommendations and loading state with a
 * presenter that loads apps by category, tag or page, plus recommendations. The presenter type
 * extends MvpContract.BaseView, parameterized by its view.
 */
package app.home.contract;

import app.reader.core.base.MvpContract;

import com.quavivan.bind.app.entity.App;
import com.quavivan.bind.app.entity.AppRecommend;

import java.util.List;

public interface HomeContract {

    interface HomeView extends MvpContract.MvpView {
        void showApps(List<App> data);

        void showRecommends(List<AppRecommend> data);

        public void showLoading(boolean forceRefresh);
    }

    interface HomePresenter<T> extends MvpContract.BaseView<T> {
        void loadApps(String cateId,int subCateId,boolean forceRefresh);

        void onQueryChanged(String query);

        void loadRecommends();

        void loadAppsByTag(String tag);

        void loadAppsPage(String tag, int page);
    }
}
