package com.quavivan.bind.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.config.AdKeyManager;
import app.navigation.ActivityRegistry;
import app.util.ImageLoader;
import lib.common.core.apk.install.ApkInstaller;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.app.entity.App;
import com.quavivan.bind.base.BaseActivity;
import com.quavivan.bind.mode.data.Strings;

/**
 * App details screen (route "4"), given the app's fields as extras: name, icon and description,
 * and one button that opens the installed app, else downloads it, else opens its link. Without
 * any of these the button is hidden.
 */
public class AppDetailsActivity extends BaseActivity {

    /**
     * Opens the details of an app with the same extras a route link would carry.
     */
    public static void open(App app) {
        // These extra keys must match the names initData reads. A null field arrives as a missing
        // extra, which rules out its button branch.
        ActivityRegistry.startActivityWithExtras(AppDetailsActivity.class.getCanonicalName(),
                "title", app.getTitle(), "icon", app.getIcon(), "desc", app.getDesc(),
                "package_name", app.getPackage_name(), "down_url", app.getDown_url(),
                "url", app.getUrl(), "jump_url", app.getJump_url());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_app_details);
    }

    @Override
    public void initViews() {
        ((TextView) findView(R.id.screen_title)).setText(AdKeyManager.getInstance().getConfig().getApp_details_title());
        findView(R.id.screen_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ((TextView) findView(R.id.screen_details_name)).setText(intent.getStringExtra("title"));
        ((TextView) findView(R.id.screen_details_desc)).setText(intent.getStringExtra("desc"));
        ImageLoader.getInstance().displayCover((ImageView) findView(R.id.screen_details_icon), intent.getStringExtra("icon"));

        final String packageName = intent.getStringExtra("package_name");
        final String downUrl = intent.getStringExtra("down_url");
        final String url = intent.getStringExtra("url");
        final String jumpUrl = intent.getStringExtra("jump_url");
        Strings strings = AdKeyManager.getInstance().getConfig();
        TextView button = (TextView) findView(R.id.screen_details_open);
        // Preference order is installed app, then download, then link. An app that is set but not
        // installed falls through to down_url, and then to url or jump_url.
        if (!TextUtils.isEmpty(packageName) && ApkInstaller.getInstance().isPackageInstalled(getContext(), packageName)) {
            button.setText(strings.getDownload_open());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The installed state is checked once when the screen loads, not again on
                    // click.
                    ApkInstaller.getInstance().openPackage(getContext(), packageName);
                }
            });
        } else if (!TextUtils.isEmpty(downUrl)) {
            button.setText(strings.getDownload_now());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The system's browser or download handler fetches the APK.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                }
            });
        } else if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(jumpUrl)) {
            button.setText(strings.getDownload_open());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is read from the intent at click time, so the opened link gets the
                    // app name as its title.
                    ActivityRegistry.openLink(url, jumpUrl, getIntent().getStringExtra("title"));
                }
            });
        } else {
            // With no possible action, the button is hidden rather than left without a listener.
            button.setVisibility(View.GONE);
        }
    }
}
