/*
 * Base for the app's activities: it can make the status bar transparent, adds a full-window
 * overlay built from the CPL ad config to the decor view, and tracks resume state with Umeng
 * session calls. fullScreen and adEnabled are read only in onCreate, so their setters must run
 * before super.onCreate or they have no effect for that instance. The loading dialog and the
 * handler are created lazily and shared by later calls. onDestroy removes the overlay and then
 * closes the dialog.
 */
package com.quavivan.bind.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.manager.LoginGuard;
import app.shared.core.manager.ConfigManager;
import lib.core.app.module.manager.EventTracker;
import app.reader.dialog.LoadingDialog;
import app.util.AppUtils;
import app.util.ScreenUtil;

import com.ingratiating.esoteric.derrick.R;
import com.umeng.analytics.MobclickAgent;
import com.quavivan.bind.main.entity.CplAdConfig;
import com.quavivan.bind.widget.WindowView;

/**
 * Activity顶层基类：处理全屏状态栏、加载对话框和CPL广告浮层
 */
public class BaseTopActivity extends AppCompatActivity {

    /**
     * Created by the first showLoadingDialog, reused afterwards, and set back to null by
     * closeLoadingDialog.
     */
    public LoadingDialog loadingDialog;
    public Handler handler;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    public boolean fullScreen = false;
    /**
     * Set to true by showInsetrDialog; this class never resets it.
     */
    public boolean insetShown = false;
    public boolean adEnabled = true;


    /**
     * Adds the overlay only when the config's is_forbid is "1" and jump_url is non-empty. The
     * cpl_window id lookup keeps a second call from adding another overlay. As a MATCH_PARENT
     * child of the decor view, the overlay covers the whole window.
     */
    private void checkAdConfig() {
        if (!adEnabled){
            return;
        }
        CplAdConfig adConfig = AppUtils.getInstance().getAppConfig().getCpl_ad();
        if (adConfig != null && "1".equals(adConfig.getIs_forbid()) && !TextUtils.isEmpty(adConfig.getJump_url())) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (decorView.findViewById(R.id.cpl_window) != null) {
                return;
            }
            WindowView adView = new WindowView(getContext());
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            adView.setId(R.id.cpl_window);
            decorView.addView(adView, layoutParams);
            adView.setAdInfo(adConfig);
        }
    }

    /**
     * Any exception from isShowing or dismiss is swallowed. In that case loadingDialog keeps its
     * reference, so the next call tries again.
     */
    public void closeLoadingDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the default display width in pixels and subtracts 220 when density dpi is above 300,
     * otherwise 150. For example, 1080px at 440dpi gives 860, and 720px at 240dpi gives 570.
     * Height, width and gravity are also written into the activity window's attributes object.
     */
    public int calculateDialogWidth() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int dpi = ScreenUtil.getInstance().getScreenDensityDpi();
        lp.width = manager.getDefaultDisplay().getWidth() - (dpi > 300 ? 220 : 150);
        lp.gravity = Gravity.CENTER;
        return lp.width;
    }

    public Handler getHandler() {
        // The handler binds to the looper of the thread making the first call, and later callers
        // on any thread get that same handler.
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    /**
     * Returns dialogWidth unchanged, after writing it, WRAP_CONTENT height and centre gravity into
     * the activity window's attributes object.
     */
    public int applyDialogWidth(int dialogWidth) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = dialogWidth;
        lp.gravity = Gravity.CENTER;
        return lp.width;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs after super.onCreate, so the window exists, and before any subclass sets its
        // content.
        checkAdConfig();
    }

    @Override
    public void onDestroy() {
        // The overlay is removed before super.onDestroy. If none was added, the lookup returns
        // null and nothing is removed.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View windowView = decorView.findViewById(R.id.cpl_window);
        if (windowView != null) {
            decorView.removeView(windowView);
        }
        super.onDestroy();
        // Runs after super.onDestroy, so a dialog still showing is dismissed with its screen.
        closeLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause and paired with the Umeng page session started in onResume.
        resumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set only after super.onResume has returned.
        resumed = true;
        MobclickAgent.onResume(this);
    }

    // 设置全屏状态栏参数，必须在super.onCreate方法之前设置
    public void setFullScreen(boolean fullScreen){
        this.fullScreen = fullScreen;
    }

    public void showInsetrDialog() {
        // Shows nothing itself: it marks insetShown and records event "2" with EventTracker.
        insetShown = true;
        EventTracker.getInstance().recordEvent("2");
    }

    public void showLoadingDialog(String message) {
        // Skipped while the activity is finishing. Otherwise the single dialog is reused and its
        // message is replaced on every call.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    public void showVipOpenDialog() {
        // The VIP-open event is recorded before the login check, so it is counted for logged-in
        // users too. Only users who are not logged in reach LoginGuard.checkLogin.
        EventTracker.getInstance().recordVipOpen();
        if (ConfigManager.getInstance().isLoggedIn()) {
            return;
        }
        LoginGuard.getInstance().checkLogin(0L);
    }

    public Context getContext() {
        // Used by checkAdConfig as the overlay's context.
        return BaseTopActivity.this;
    }
}
