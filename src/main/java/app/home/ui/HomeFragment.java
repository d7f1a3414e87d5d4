package app.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.home.contract.HomeContract;
import app.home.presenter.HomePresenterImpl;
import app.navigation.ActivityRegistry;
import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.app.entity.App;
import com.quavivan.bind.app.entity.AppRecommend;
import com.quavivan.bind.app.ui.activity.AppsActivity;

import java.util.List;

/**
 * Home tab: a row of recommends above the app list. An app opens its details, a recommend its
 * web url or, without one, its in-app link.
 */
public class HomeFragment extends BaseFragment<HomePresenterImpl> implements HomeContract.HomeView {
    /**
     * The list the home tab shows, as JsonDataLoader.loadIndexApps names it.
     */
    public static final String HOME_APPS = "1";
    public SwipeRefreshLayout refreshLayout;
    public BaseQuickAdapter<App, BaseViewHolder> adapter;
    public BaseQuickAdapter<AppRecommend, BaseViewHolder> recommendAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.screen_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As in IndexBooksFragment: only the page visible on creation loads now, a hidden one
        // when loadData is called on showing it.
        boolean isVisible = getUserVisibleHint();
        // loadData checks presenter, so the presenter must be created and attached before the call
        // below.
        presenter = new HomePresenterImpl();
        presenter.attachView(this);
        if (isVisible) {
            loadData();
        }
    }

    /**
     * Loads only while the list is empty; pull to refresh reloads. The presenter drops a load
     * made while another is pending, so the apps are asked for once the recommends are in.
     */
    @Override
    public void loadData() {
        super.loadData();
        // adapter is null until initViews. An empty list, before the first load or after one that
        // returned nothing, triggers a reload each time the page is shown.
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            presenter.loadRecommends();
        }
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.screen_home_refresh);
        // A refresh reloads whatever the list holds, starting again from the recommends.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadRecommends();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.screen_home_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = AppsActivity.createAppAdapter();

        // The recommend row is a nested horizontal list added as the app list's header, so it
        // scrolls away with the apps.
        RecyclerView recommendView = new RecyclerView(getContext());
        recommendView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recommendAdapter = new BaseQuickAdapter<AppRecommend, BaseViewHolder>(R.layout.screen_item_recommend, null) {
            @Override
            protected void convert(BaseViewHolder helper, AppRecommend item) {
                helper.setText(R.id.screen_recommend_title, item.getTitle());
                ImageLoader.getInstance().displayCover(helper.getView(R.id.screen_recommend_cover), item.getCover());
            }
        };
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // recommendAdapter has no header of its own, so position indexes its data
                // directly.
                AppRecommend recommend = recommendAdapter.getData().get(position);
                ActivityRegistry.openLink(recommend.getUrl(), recommend.getJump_url(), recommend.getTitle());
            }
        });
        recommendView.setAdapter(recommendAdapter);
        adapter.addHeaderView(recommendView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The swipe spinner stands for both a first load and a refresh.
     */
    @Override
    public void showLoading(boolean forceRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showRecommends(List<AppRecommend> data) {
        if (recommendAdapter != null) {
            recommendAdapter.setNewData(data);
        }
        if (presenter != null) {
            // Chains the apps load after the recommends, so the spinner from showLoading stays on
            // until showApps or showErrorView.
            presenter.loadApps(HOME_APPS, 1, false);
        }
    }

    @Override
    public void showApps(List<App> data) {
        if (refreshLayout != null) {
            // Ends the spinner for both a first load and a pull to refresh.
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // setNewData replaces the list, so a refresh does not append to the previous apps.
            adapter.setNewData(data);
        }
    }

    @Override
    public void showErrorView(int errorNo, String msg) {
        // Only stops the spinner. The list keeps what it showed, and an empty one reloads on the
        // next showing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
