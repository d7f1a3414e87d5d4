package com.qq.e.ads;

import android.app.Activity;

/**
 * Stand-in for the Tencent GDT ad SDK's player activity, written from this app's callers: the app
 * only recognises it (instanceof) when it is created.
 */
public class ADActivity extends Activity {
}
