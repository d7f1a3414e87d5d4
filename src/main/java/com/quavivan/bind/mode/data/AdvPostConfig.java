package com.quavivan.bind.mode.data;

import java.util.List;

/**
 * Ad codes per ad kind; only the first entry of each list is used.
 */
public class AdvPostConfig {
    /**
     * A list can be null or empty when that ad kind has no code; check before reading its first
     * entry.
     */
    public List<PostConfig> ad_insert;
    public List<PostConfig> ad_reward;
    public List<PostConfig> ad_splash;
    public List<PostConfig> ad_stream;

    public List<PostConfig> getAd_insert() {
        return ad_insert;
    }

    public List<PostConfig> getAd_reward() {
        return ad_reward;
    }

    public List<PostConfig> getAd_splash() {
        return ad_splash;
    }

    public List<PostConfig> getAd_stream() {
        return ad_stream;
    }
}
