/*
 * Looks up the ad unit id for each ad format in the ad code section of the app config. Each lookup
 * returns the first configured code, or an empty string when the section or its list is missing or
 * empty. The loaders treat an empty id as an id error.
 */
package ads.manager;

import app.util.AppUtils;

import com.quavivan.bind.mode.data.AdvPostConfig;
import com.quavivan.bind.mode.data.PostConfig;

import java.util.List;

public class AdCodeConfig {
    public volatile static AdCodeConfig instance;

    public static AdCodeConfig getInstance() {
        if (instance == null) {
            synchronized (AdCodeConfig.class) {
                if (instance == null) {
                    instance = new AdCodeConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first entry counts; with two codes, the second is ignored. A null or empty list
     * gives "" rather than null.
     */
    private String getFirstAdCode(List<PostConfig> adList) {
        if (adList != null && adList.size() > 0) {
            return adList.get(0).getAd_code();
        } else {
            return "";
        }
    }

    /**
     * 插屏广告id
     *
     * @return ad id
     */
    public String getInsertCode() {
        // The empty fallback makes showInterstitial report its id failure instead of calling the
        // SDK.
        AdvPostConfig mAdIdConfig = AppUtils.getInstance().getAppConfig().getAd_code_config();
        return mAdIdConfig != null ? getFirstAdCode(mAdIdConfig.getAd_insert()) : "";
    }

    /**
     * 开屏广告id
     *
     * @return ad id
     */
    public String getSplashCode() {
        AdvPostConfig mAdIdConfig = AppUtils.getInstance().getAppConfig().getAd_code_config();
        return mAdIdConfig != null ? getFirstAdCode(mAdIdConfig.getAd_splash()) : "";
    }

    /**
     * 获取流广告id
     *
     * @return ad id
     */
    public String getStreamCode() {
        AdvPostConfig mAdIdConfig = AppUtils.getInstance().getAppConfig().getAd_code_config();
        return mAdIdConfig != null ? getFirstAdCode(mAdIdConfig.getAd_stream()) : "";
    }

    /**
     * 获取激励广告id
     *
     * @return ad id
     */
    public String getRewardCode() {
        AdvPostConfig mAdIdConfig = AppUtils.getInstance().getAppConfig().getAd_code_config();
        return mAdIdConfig != null ? getFirstAdCode(mAdIdConfig.getAd_reward()) : "";
    }
}
