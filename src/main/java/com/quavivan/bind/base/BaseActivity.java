/*
 * Wraps every subclass layout in a shared frame that pairs the content with a LoadingView, and
 * switches between content, loading and error states. A subclass calls setContentView with its
 * layout id. That inflates the wrapper, puts the layout into its container, binds loadingView and
 * routes its refresh to onRetry, then calls initViews and initData in that order. Every show
 * method acts on the contentView and loadingView fields and skips whichever is null, so after
 * onDestroy clears loadingView they leave it alone. The presenter field is detached and cleared in
 * onDestroy.
 */
package com.quavivan.bind.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import app.base.BasePresenter;
import app.ad.config.AdKeyManager;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.widget.LoadingView;

/**
 * Activity基类：该Activity继承自BaseTopActivity，封装加载状态管理，从容器中获取View等方法
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseTopActivity {
    public static final String TAG = "BaseActivity";
    public P presenter;
    public View contentView;
    public LoadingView loadingView;

    public abstract void initViews();

    public abstract void initData();

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Moves the loading view 80dp down from the top only when loadingTop is true and the view
     * exists; false leaves its margins as they are. The cast relies on loadingView's parent being
     * a FrameLayout.
     */
    public void adjustLoadingMargin(boolean loadingTop) {
        if (loadingTop){
            if (loadingView != null){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
                layoutParams.setMargins(0, ScreenUtil.getInstance().dpToPx(80.0F), 0, 0);
                loadingView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Shows the net_error image with the load-error text taken from the AdKeyManager config.
     */
    public void showNetError() {
        showErrorState(R.drawable.net_error, AdKeyManager.getInstance().getConfig().getLoad_error());
    }

    /**
     * INVISIBLE rather than GONE keeps the content laid out in place while the loading view shows
     * the error over the same area.
     */
    public void showErrorState(int drawableId, String errorMessage) {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showError(errorMessage, drawableId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
        if (loadingView != null) {
            loadingView.release();
            loadingView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onLoadError(String message) {

    }

    /**
     * 提供默认实现，子类可通过覆写完成重试的view事件
     */
    public void onRetry() {
    }

    /**
     * Same error state as showNetError, but with a message supplied by the caller.
     */
    public void showErrorMessage(String msg) {
        showErrorState(R.drawable.net_error, msg);
    }

    public void showLoadingView() {
        showLoadingState(false);
    }

    /**
     * -1 selects white and any other value is used as an ARGB colour. Unlike showLoadingState,
     * this leaves the content's visibility unchanged.
     */
    public void showLoadingBackground(int backColor) {
        if (loadingView != null) {
            if (backColor == -1){
                loadingView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                loadingView.setBackgroundColor(backColor);
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingView.show();
        }
    }

    public void showLoadingState(boolean keepContent) {
        // The content is hidden unless keepContent is true; with true the loading view is
        // layered over visible content.
        if (!keepContent && contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.show();
        }
    }

    /**
     * 设置pageActivity页面的透明度
     *
     * @param alpha 透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // The changed alpha only takes effect once the attributes are passed back through
        // setAttributes. Window alpha runs from 0, fully transparent, to 1, opaque.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        View view = getLayoutInflater().inflate(R.layout.activity_base, null);
        contentView = View.inflate(this, layoutResId, null);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentView.setLayoutParams(layoutParams);
        ((FrameLayout) view.findViewById(R.id.container)).addView(contentView);
        // The wrapper becomes the window content here, so the findViewById call below can find the
        // status view inside it.
        getWindow().setContentView(view);
        loadingView = findViewById(R.id.base_status_view);
        // The listener calls onRetry only when the loading view refreshes, so a subclass override
        // is what runs.
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRetry();
            }
        });
        // Both hooks run after loadingView is bound, so either may already call the show methods.
        initViews();
        initData();
    }

    /**
     * The loading view is released and made GONE, so it takes no space while content shows. It
     * stays assigned, so the loading or error state can be shown again.
     */
    public void showContentView() {
        if (loadingView != null) {
            loadingView.release();
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return BaseActivity.this;
    }
}
