package com.quavivan.bind.main.entity;

/**
 * Channel config read from META-INF/channelconfig.json inside the APK.
 */
public class ApkConfig {
    /**
     * Kept as a string, as it appears in the JSON file.
     */
    public String site_id;

    public String getSite_id() {
        return site_id;
    }
}
