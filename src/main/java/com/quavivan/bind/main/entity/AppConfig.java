package com.quavivan.bind.main.entity;

import com.quavivan.bind.app.entity.SuperDeblocking;
import com.quavivan.bind.books.entity.RecommendBook;
import com.quavivan.bind.mode.data.AdvPostConfig;
import com.quavivan.bind.mode.data.Tips;

import java.util.List;

/**
 * App config from the data store value "config": tabs, ad codes, unlock texts and the
 * recommended book; every flag and number is kept as a string.
 */
public class AppConfig {
    /**
     * The ad codes block of the config.
     */
    public AdvPostConfig ad_code_config;
    public AppsConfig app_config;
    /**
     * Package names. StartActivity opens FullGameActivity when one of them is installed.
     */
    public List<String> black_package;
    public ConfiBackgroundAd change_app_ad_config;
    public CplAdConfig cpl_ad;
    public SuperDeblocking deblocking;
    public List<TabTarget> main_content;
    public BookConfig novel_cover;
    /**
     * Seconds the reading progress bar takes to fill, e.g. "1.5".
     */
    public String progress_finish;
    /**
     * Index of the tab shown first.
     */
    public String tab_position;
    public Tips video_ad_popup;
    /**
     * The recommended book of the config.
     */
    public RecommendBook window_open;

    public AdvPostConfig getAd_code_config() {
        return ad_code_config;
    }

    public AppsConfig getApp_config() {
        return app_config;
    }

    public List<String> getBlack_package() {
        return black_package;
    }

    public ConfiBackgroundAd getChange_app_ad_config() {
        return change_app_ad_config;
    }

    public CplAdConfig getCpl_ad() {
        return cpl_ad;
    }

    public SuperDeblocking getDeblocking() {
        return deblocking;
    }

    public List<TabTarget> getMain_content() {
        return main_content;
    }

    public BookConfig getNovel_cover() {
        return novel_cover;
    }

    public String getProgress_finish() {
        return progress_finish;
    }

    public String getTab_position() {
        return tab_position;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public RecommendBook getWindow_open() {
        return window_open;
    }
}
