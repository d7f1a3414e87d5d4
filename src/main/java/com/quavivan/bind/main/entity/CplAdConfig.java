package com.quavivan.bind.main.entity;

/**
 * Floating ad overlay; shown when is_forbid is "1" and jump_url is set.
 */
public class CplAdConfig {
    /**
     * Held as text; a missing key leaves it null, so the overlay is not shown.
     */
    public String is_forbid;
    public String jump_url;

    public String getIs_forbid() {
        return is_forbid;
    }

    public String getJump_url() {
        return jump_url;
    }
}
