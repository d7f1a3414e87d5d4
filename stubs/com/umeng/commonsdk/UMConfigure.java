package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure, written from this app's callers. The served SDK
 * (com.umeng.umsdk:common 9.8.9; 9.6.8 is not served) does not load under Robolectric: once
 * instrumented its classes fail the JVM verifier. It only sets up reporting to the maker's servers,
 * so init here does nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
