package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) ad SDK's common config, written from this app's callers.
 */
public class ATCommonConfig {
    public static boolean isShowInitErrorTips;
}
