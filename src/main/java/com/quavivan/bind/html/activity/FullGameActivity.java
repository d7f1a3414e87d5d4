package com.quavivan.bind.html.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.main.entity.AppsConfig;

/**
 * Full-screen page that StartActivity opens instead of the main screen when a listed package is
 * installed: the configured app link in a web view, or a plain message when no link is set.
 */
public class FullGameActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the page starts without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_full_game);
        webView = findViewById(R.id.screen_game_web);
        AppsConfig appsConfig = AppUtils.getInstance().getAppConfig().getApp_config();
        // A missing app_config and an empty url both lead to the message view.
        String url = appsConfig == null ? null : appsConfig.getUrl();
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            findViewById(R.id.screen_game_message).setVisibility(View.VISIBLE);
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The field is nulled so the null check in onBackPressed holds after destroy.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
