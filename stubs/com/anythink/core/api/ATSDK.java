package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the AnyThink (TopOn) ad SDK entry point, written from this app's callers. The real
 * SDK is not served by a package registry; this one has nothing to set up and uses no network.
 */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setAdLogoVisible(boolean visible) {
    }

    public static void setChannel(String channel) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void start() {
    }
}
