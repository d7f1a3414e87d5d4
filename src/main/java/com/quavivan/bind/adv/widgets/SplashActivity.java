package com.quavivan.bind.adv.widgets;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.callback.AdEventListener;
import ads.loader.AdResult;

import com.ingratiating.esoteric.derrick.R;

/**
 * Launch screen that shows the splash view and closes on its first result.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        SplashView splashView = findViewById(R.id.splash);
        // Any result, whatever its content, finishes this activity.
        splashView.load(new AdEventListener() {
            @Override
            public void onResult(AdResult result) {
            finish();
            }
        });
    }
}
