package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) ad SDK's load state of a placement, written from this app's
 * callers.
 */
public class ATAdStatusInfo {
    private final boolean loading;
    private final boolean ready;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
