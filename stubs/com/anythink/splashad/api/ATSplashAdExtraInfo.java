package com.anythink.splashad.api;

/**
 * Stand-in for the AnyThink (TopOn) splash dismiss details, written from this app's callers (only
 * passed along, never read).
 */
public class ATSplashAdExtraInfo {
}
