/*
 * Gates the app's start. It first handles the phone-state permission, then checks the network,
 * initialises the SDK and loads the app config, and then shows a splash ad. Two flags record the
 * config being ready and the splash finishing; launchNextScreen opens the next screen only when
 * both are set. A third flag keeps that from happening twice. Either FullGameActivity or
 * MainActivity is opened, depending on AppUtils.hasBlackPackage, and the start screen then
 * finishes.
 */
package com.quavivan.bind.main.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.loader.AdResult;
import app.ad.callback.AdEventListener;
import app.data.JsonDataLoader;
import app.shared.core.manager.ConfigManager;
import lib.core.app.manager.PermissionChecker;
import app.ad.config.AdKeyManager;
import app.util.AppUtils;

import com.ingratiating.esoteric.derrick.R;
import com.quavivan.bind.Book;
import com.quavivan.bind.adv.widgets.SplashView;
import com.quavivan.bind.html.activity.FullGameActivity;
import com.quavivan.bind.main.entity.AppConfig;
import com.quavivan.bind.mode.data.Strings;

public class StartActivity extends AppCompatActivity {
    /**
     * Set by the splash callback. Together with configReady it gates launchNextScreen.
     */
    public boolean splashDone;
    public boolean configReady;
    /**
     * Guards against starting the next screen more than once if launchNextScreen is reached again.
     */
    public boolean launched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        checkPhoneStatePermission();
    }

    private void setupSplash() {
        SplashView splashView = findViewById(R.id.splash);
        splashView.loadSplash(new AdEventListener() {
            @Override
            public void onResult(AdResult adResult) {
                // Result code 4003 ends the app outright: the activity finishes and the process is
                // killed. Any other code counts as the splash being done.
                if (4003 == adResult.getCode()) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    return;
                }
                splashDone = true;
                launchNextScreen();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the window background drawable before the normal teardown.
        getWindow().setBackgroundDrawable(null);
        super.onDestroy();
    }

    private void initApp(boolean agree) {
        // Same connectivity gate as in MainActivity. Retry re-enters initApp and Exit kills the
        // process, so the SDK and config load only once a network is present, or at once in
        // develop builds.
        if (!Book.getInstance().isDevelop() && !AppUtils.getInstance().isWifiOrMobile()) {
            Strings strings = AdKeyManager.getInstance().getStrings();
            AlertDialog alertDialog = new AlertDialog.Builder(StartActivity.this)
                    .setTitle(strings.getNetTitle())
                    .setMessage(String.format(strings.getNetTips(), AppUtils.getInstance().getAppLabel()))
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            initApp(true);
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            Book.getInstance().initSdk(getApplicationContext());
            AppConfig appConfig = JsonDataLoader.loadAppConfig();
            ConfigManager.getInstance().setAppConfig(appConfig);
            // This is set before the splash loads, so in this flow the splash callback is always
            // the one that passes both checks in launchNextScreen.
            configReady = true;
            setupSplash();
        }
    }

    private void checkPhoneStatePermission() {
        // Runtime permissions start at API 23 (M). Older devices skip the request and go straight
        // to init.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initApp(true);
            return;
        }
        if (PermissionChecker.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            initApp(true);
        } else {
            try {
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is not checked later: onRequestPermissionsResult continues
                    // with init whatever the code or the result.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                } else {
                    initApp(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the check or request throws, startup continues without the permission flow.
                initApp(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Startup goes on whether the permission was granted or denied.
        initApp(true);
    }

    private void launchNextScreen() {
        if (!splashDone || !configReady) {
            return;
        }
        if (launched) {
            return;
        }
        launched = true;
        if (AppUtils.getInstance().hasBlackPackage()) {
            Intent intent = new Intent(getApplicationContext(), FullGameActivity.class);
            // The intent is built with the application context, and starting an activity from a
            // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
