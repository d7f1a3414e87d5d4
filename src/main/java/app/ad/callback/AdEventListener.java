/*
 * Base for ad event callbacks: subclasses must handle onResult, while click, show and close
 * default to doing nothing.
 */
package app.ad.callback;

import android.app.Activity;

import ads.loader.AdResult;

import com.anythink.core.api.ATAdInfo;

public abstract class AdEventListener {
    public void onAdClicked(){}

    public abstract void onResult(AdResult adResult);

    public void onAdShown(ATAdInfo entity){

    }

    public void onAdClosed(ATAdInfo entity, Activity activity){

    }
}
