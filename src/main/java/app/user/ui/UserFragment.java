package app.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lib.core.app.manager.ActionManager;
import ads.manager.AdManager;
import app.ad.callback.AdEventListener;
import ads.loader.AdResult;
import app.base.BaseFragment;
import app.base.BasePresenter;
import app.ad.config.AdKeyManager;
import app.user.UserAccount;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;
import app.util.ToastUtils;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.adv.widgets.ExpressAdView;
import com.quavivan.bind.widget.SettingItemView;

import java.io.File;

/**
 * Profile tab showing nickname, id, avatar and cache size, with cache clearing and a reward-ad
 * entry.
 */
public class UserFragment extends BaseFragment {

    public ExpressAdView adView;
    public SwipeRefreshLayout refreshLayout;

    public UserFragment() {
    }

    @SuppressLint("ValidFragment")
    public UserFragment(int tabPosition, String name) {
        super();
        this.tabPosition = tabPosition;
        this.tag = name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_persenter;
    }

    /**
     * Sizes the cache directory and shows it; showCacheSize also stops the pull-to-refresh
     * spinner.
     */
    private void loadCacheSize() {
        String cachePath = ActionManager.getInstance().getCachePath();
        double size = AppUtils.getInstance().getFileSize(cachePath, 3);
        showCacheSize(size);
    }

    private void showCacheSize(double size) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A format failure on the cache item is only printed, so the spinner has already been
        // stopped before this point.
        SettingItemView showItemView = (SettingItemView) findViewById(R.id.user_tab_cache);
        try {
            showItemView.setItemMoreTitle(String.format("%sM", size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRewardAd() {
        AdManager.showRewardAd(getContext(), "9", new AdEventListener() {
            @Override
            public void onResult(AdResult result) {
                result.isFromClose();
            }
        });
    }

    /**
     * Does nothing until a presenter exists, and loads the ad only the first time, while adView is
     * still null.
     */
    public void loadAdView() {
        if (presenter == null) {
            return;
        }
        if (adView == null) {
            adView = (ExpressAdView) findViewById(R.id.user_ad_view);
            adView.loadAdForScene(ScreenUtil.getInstance().getScreenWidth(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCacheSize();
    }

    @Override
    public void initView() {
        View statusBar = findViewById(R.id.user_status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Sizes the spacer view to the system status bar height so content starts below it.
        params.height = ScreenUtil.getInstance().getStatusBarHeight(getContext());

        TextView tvNickname = (TextView) findViewById(R.id.user_tv_nickname);
        // The stored nickname is URL-decoded before display.
        tvNickname.setText(AppUtils.getInstance().urlDecode(UserAccount.getInstance().getNickname()));
        TextView tvUserId = (TextView) findViewById(R.id.user_tv_id);
        tvUserId.setText("ID:" + UserAccount.getInstance().getUserId());
        ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
        ImageLoader.getInstance().displayAvatar(avatar, UserAccount.getInstance().getAvatar());
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.user_tab_cache:
                        File dir = new File(ActionManager.getInstance().getCachePath());
                        // The toast and the refreshed size appear only when
                        // deleteDirectoryContents reports success.
                        if (AppUtils.getInstance().deleteDirectoryContents(dir)) {
                            ToastUtils.show(AdKeyManager.getInstance().getStrings().getCache());
                            refreshCacheSize(UserFragment.this);
                        }
                        break;
                    case R.id.user_tab_version:
                        ToastUtils.show(AdKeyManager.getInstance().getStrings().getVersion());
                        break;
                    case R.id.user_tab_super:
                        triggerRewardAd(UserFragment.this);
                        break;
                }
            }
        };

        SettingItemView versionItemView = (SettingItemView) findViewById(R.id.user_tab_version);
        versionItemView.setOnClickListener(clickListener);
        View clearItemView = findViewById(R.id.user_tab_cache);
        clearItemView.setOnClickListener(clickListener);
        View withDrawItemView = findViewById(R.id.user_btn_withdraw);
        // Shares the listener, but its id has no case in the switch, so a click on it does
        // nothing.
        withDrawItemView.setOnClickListener(clickListener);
        View wallpaperView = findViewById(R.id.user_tab_super);
        wallpaperView.setOnClickListener(clickListener);
        versionItemView.setItemMoreTitle(AppUtils.getInstance().getVersionName());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // With no presenter, or while the presenter is loading, the spinner is stopped at once;
        // otherwise loadCacheSize stops it after measuring.
        refreshLayout.setOnRefreshListener(() -> {
            if ((getPresenter(UserFragment.this) == null || presenterOf(UserFragment.this).isLoading())) {
                getRefreshLayout(UserFragment.this).setRefreshing(false);
                return;
            }
            refreshCacheSize(UserFragment.this);

        });
    }

    @Override
    public void initListener() {
    }

    public static BasePresenter getPresenter(UserFragment fragment) {
        return fragment.presenter;
    }

    public static BasePresenter presenterOf(UserFragment fragment) {
        return fragment.presenter;
    }

    public static SwipeRefreshLayout getRefreshLayout(UserFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void refreshCacheSize(UserFragment fragment) {
        fragment.loadCacheSize();
    }

    public static void triggerRewardAd(UserFragment fragment) {
        fragment.loadRewardAd();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Loads the banner ad each time the tab is shown; loadAdView ignores repeat calls.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadAdView();
    }
}
