package com.kwad.sdk.api.proxy;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou ad SDK's player activity, written from this app's callers: the app only
 * recognises it (instanceof) when it is created.
 */
public class BaseProxyActivity extends Activity {
}
