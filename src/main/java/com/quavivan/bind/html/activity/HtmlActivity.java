package com.quavivan.bind.html.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.base.BaseActivity;

/**
 * Web page screen (route "2"): loads the "url" extra; the "title" extra is the title when passed,
 * otherwise the page's own title is shown.
 */
public class HtmlActivity extends BaseActivity {
    public WebView webView;
    public TextView titleView;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_html);
    }

    @Override
    public void initViews() {
        // Kept so onReceivedTitle can tell whether the page title may replace it.
        title = getIntent().getStringExtra("title");
        titleView = (TextView) findView(R.id.screen_title);
        titleView.setText(title);
        findView(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the toolbar back button also walks the web
                // history first.
                onBackPressed();
            }
        });
        webView = (WebView) findView(R.id.screen_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only on its first page.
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
