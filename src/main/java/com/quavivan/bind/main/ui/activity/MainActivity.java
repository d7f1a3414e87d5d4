/*
 * Hosts the main paged screen. After a network check it builds the tab fragments through AppUtils,
 * then wires a MainTabView strip and a ViewPager so each one follows the other. A tab tap moves
 * the pager, and the pager's page-selected callback moves the tab highlight, so a tab's index and
 * its pager position must name the same fragment. Navigation intents, at launch or through
 * onNewIntent, go to handleIntent, which picks a page by fragment class name. A receiver for
 * package broadcasts lives from onCreate to onDestroy.
 */
package com.quavivan.bind.main.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ads.manager.AdManager;
import lib.core.app.adapter.MainPagerAdapter;
import app.books.index.IndexBooksFragment;
import app.home.ui.HomeFragment;
import lib.core.app.manager.ActionManager;
import app.shared.core.manager.LoginGuard;
import app.ad.config.AdKeyManager;
import lib.core.app.module.manager.EventTracker;
import app.user.ui.UserFragment;
import app.util.AppUtils;
import app.util.SettingsManager;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.Book;
import com.quavivan.bind.base.BaseTopActivity;
import com.quavivan.bind.main.entity.MainTab;
import com.quavivan.bind.main.entity.TabTarget;
import com.quavivan.bind.main.view.MainTabView;
import com.quavivan.bind.mode.data.Strings;
import com.quavivan.bind.task.service.TaskService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTopActivity {
    public ViewPager viewPager;
    public MainTabView tabView;
    /**
     * Set only when the tab build returns a non-empty list. While it is null, findFragmentIndex
     * falls back to 0.
     */
    public List<Fragment> mFragments;
    public int currentTab = 1;
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    public TaskService taskService;

    @Override
    public void onBackPressed() {
        // The activity finishes only when AppUtils reports a repeated click for the back text.
        // Otherwise the press leaves it open.
        if (AppUtils.getInstance().isRepeatedClick(AdKeyManager.getInstance().getStrings().getBack_text())) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IntentFilter filter = new IntentFilter();

        // Receives package added and changed broadcasts. The "package" data scheme is required
        // because these broadcasts carry package: URIs, and a filter without it would not match
        // them.
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        taskService = new TaskService();
        registerReceiver(taskService, filter);
        // Building tabs, handling the launch intent and loading ads all wait on this check,
        // because it may first show a blocking retry dialog.
        checkNetworkAndInit();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards the case where onCreate failed before the receiver was created and
        // registered.
        if (taskService != null) {
            unregisterReceiver(taskService);
        }
        ActionManager.getInstance().release();
    }

    private void initTabs() {
        List<TabTarget> targets = AppUtils.getInstance().getMainTabs();

        // The pager and tab strip exist only after this callback runs. That is why the other
        // methods check viewPager and tabView for null.
        AppUtils.getInstance().buildTabs(targets, new AppUtils.TabBuildCallback() {
            @Override
            public void onTabsBuilt(List<Fragment> fragments, List<MainTab> tabs) {
                // With a null or empty fragment list nothing is set up, so viewPager and tabView
                // stay null.
                if (fragments != null && fragments.size() > 0) {
                    mFragments = fragments;
                    tabView = findViewById(R.id.main_tab_layout);
                    tabView.setTabSelectedListener(new MainTabView.OnTabSelectedListener() {
                        @Override
                        public void onTabChanged(int oldPosition, int newPosition, String extendTag) {
                            if ("1".equals(extendTag)) {
                                SettingsManager.getInstance().setHomeTab(true, MainActivity.this);
                            } else {
                                SettingsManager.getInstance().setHomeTab(false, MainActivity.this);
                            }
                            if (viewPager != null) {
                                try {
                                    // The jump is not animated. The highlight is updated
                                    // afterwards by onPageSelected, not by this listener.
                                    viewPager.setCurrentItem(newPosition, false);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // The default index is the same value the pager is moved to at the end of this
                    // callback, so the first highlighted tab matches the first shown page.
                    tabView.setTabs(tabs, AppUtils.getInstance().getTabIndex());

                    // Titles are collected in tab order so that title i pairs with fragment i in
                    // the adapter.
                    List<String> titles = new ArrayList<>();
                    for (MainTab tab : tabs) {
                        titles.add(tab.getText());
                    }
                    MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
                    viewPager = findViewById(R.id.main_view_pager);
                    viewPager.setAdapter(pagerAdapter);
                    // Using the fragment count as the limit keeps every page alive, so switching
                    // tabs never recreates a fragment.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (tabView != null) {
                                // Keeps the strip in step when the page changes by swipe, by a tab
                                // tap or by handleIntent.
                                tabView.setCurrentPosition(position);
                            }
                            // Every page change is logged with the same event id, whatever
                            // triggered it.
                            EventTracker.getInstance().onEvent("2");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    viewPager.setCurrentItem(AppUtils.getInstance().getTabIndex());

                }
            }
        });
    }

    /**
     * Returns the position of the first fragment whose class canonical name equals name. When the
     * list is null or empty, or nothing matches, the result is 0, so an unknown target falls back
     * to the first page.
     */
    private int findFragmentIndex(String name) {
        if (mFragments != null && mFragments.size() > 0) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mFragments.get(i).getClass().getCanonicalName().equals(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleLaunch() {
        // 处理导航跳转
        handleIntent(getIntent());
        // Runs after the launch intent is handled, so a navigation intent picks the page before
        // this dialog appears.
        showInsetrDialog();
    }

    private void checkNetworkAndInit() {
        // Develop builds skip the connectivity check. Other builds with neither Wi-Fi nor mobile
        // data get a dialog that cannot be dismissed by back or by an outside touch.
        if (!Book.getInstance().isDevelop() && !AppUtils.getInstance().isWifiOrMobile()) {
            Strings strings = AdKeyManager.getInstance().getStrings();
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(strings.getNetTitle())
                    .setMessage(String.format(strings.getNetTips(), AppUtils.getInstance().getAppLabel()))
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry dismisses the dialog and runs the whole check again. It loops
                            // until a network is present or the user exits.
                            checkNetworkAndInit();
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            // Exit finishes the activity and also kills the process, so nothing of
                            // the app keeps running.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            initTabs();
            handleLaunch();
            AdManager.initRewardAd(this);
            AdManager.initInterstitialAd(this);
        }
    }

    /**
     * 处理跳转逻辑
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String target = intent.getStringExtra("intent");
            if (!TextUtils.isEmpty(target) && target.equals("navigation")) {
                if (!TextUtils.isEmpty(intent.getStringExtra("target_id"))) {
                    int itemIndex = 0;
                    if ("1".equals(intent.getStringExtra("target_id"))) {
                        itemIndex = findFragmentIndex(HomeFragment.class.getCanonicalName());
                    } else if ("2".equals(intent.getStringExtra("target_id"))) {
                        itemIndex = findFragmentIndex(IndexBooksFragment.class.getCanonicalName());
                    } else if ("4".equals(intent.getStringExtra("target_id"))) {
                        itemIndex = findFragmentIndex(UserFragment.class.getCanonicalName());
                    }
                    if (viewPager != null) {
                        // Here the move is animated, unlike the tab-tap path. The call is skipped
                        // if the tab build has not produced a pager yet.
                        viewPager.setCurrentItem(itemIndex, true);
                    }
                } else if (!TextUtils.isEmpty(intent.getStringExtra("show_dialog"))) {
                    // 打开VIP会员弹窗
                    showVipOpenDialog();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just on the first start.
        LoginGuard.getInstance().check();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is routed to onBackPressed and consumed.
        // Auto-repeat events with a count above zero fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
