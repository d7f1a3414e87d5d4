package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) ad SDK's error payload, written from this app's callers: a code
 * (text, e.g. "4003") and a description.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ] desc:[ " + desc + " ]";
    }
}
