package com.quavivan.bind.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.contract.HomeContract;
import app.home.presenter.HomePresenterImpl;
import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.app.entity.App;
import com.quavivan.bind.app.entity.AppRecommend;
import com.quavivan.bind.base.BaseActivity;

import java.util.List;

/**
 * App list screen (route "3"): the recommend list of the "tag" extra when passed, else the list
 * of the "type" extra ("1", "3" or "4", default "1"); "title" is the title. An app opens its
 * details.
 */
public class AppsActivity extends BaseActivity<HomePresenterImpl> implements HomeContract.HomeView {
    public BaseQuickAdapter<App, BaseViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_apps);
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findView(R.id.screen_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.screen_apps_title) : title);
        findView(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findView(R.id.screen_apps_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = createAppAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The app list rows, shared with the home tab: icon, name and description; a row opens its
     * details.
     */
    public static BaseQuickAdapter<App, BaseViewHolder> createAppAdapter() {
        // The adapter is created with no data. Rows arrive through setNewData.
        final BaseQuickAdapter<App, BaseViewHolder> adapter = new BaseQuickAdapter<App, BaseViewHolder>(R.layout.screen_item_app, null) {
            @Override
            protected void convert(BaseViewHolder helper, App item) {
                helper.setText(R.id.screen_app_name, item.getTitle());
                helper.setText(R.id.screen_app_desc, item.getDesc());
                ImageLoader.getInstance().displayCover(helper.getView(R.id.screen_app_icon), item.getIcon());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row is read from the adapter's current data, so a click maps to the list
                // shown at that moment.
                AppDetailsActivity.open(adapter.getData().get(position));
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        // The view is attached before any load, so the presenter has somewhere to deliver results.
        presenter = new HomePresenterImpl();
        presenter.attachView(this);
        String tag = getIntent().getStringExtra("tag");
        String type = getIntent().getStringExtra("type");
        // A tag takes precedence. type is used only when tag is empty.
        if (!TextUtils.isEmpty(tag)) {
            presenter.loadAppsByTag(tag);
        } else {
            // Only the first page is loaded, without a forced refresh.
            presenter.loadApps(TextUtils.isEmpty(type) ? "1" : type, 1, false);
        }
    }

    @Override
    public void showLoading(boolean forceRefresh) {
        // forceRefresh is not used. Every request shows the same loading state.
        showLoadingState(false);
    }

    @Override
    public void showApps(List<App> data) {
        showContentView();
        adapter.setNewData(data);
    }

    @Override
    public void showRecommends(List<AppRecommend> data) {
    }

    @Override
    public void showErrorView(int errorNo, String msg) {
        showErrorMessage(msg);
    }
}
