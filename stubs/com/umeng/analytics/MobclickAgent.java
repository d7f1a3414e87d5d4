package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent, written from this app's callers. The served SDK
 * (com.umeng.umsdk:common 9.8.9, which carries this class and UMConfigure; 9.6.8 is not served) does
 * not load under Robolectric: once instrumented its classes fail the JVM verifier (VerifyError,
 * "Expecting a stackmap frame"). Its statistics only go to the maker's servers, so this records
 * nothing.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
