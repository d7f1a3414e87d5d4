package com.anythink.nativead.api;

/**
 * Stand-in for the AnyThink (TopOn) native prepare options, written from this app's callers (only
 * passed along).
 */
public class ATNativePrepareExInfo {
}
