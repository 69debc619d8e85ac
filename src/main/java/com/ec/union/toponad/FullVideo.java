/*
 * Wraps an SDK interstitial for full-screen video. load creates the interstitial, forwards its
 * load, show, click, close and video-error events to an IECAdListener, and starts loading. show
 * displays the ad only when load has run and the SDK reports it ready; in every other case it
 * reports a failure instead of loading. Both methods overwrite the one shared listener field, so
 * events go to whichever caller came last.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class FullVideo implements IECAd {

    /**
     * Null until load runs, and replaced by a new instance on every load.
     */
    private ATInterstitial interstitial;
    /**
     * Shared by show, load and every SDK callback. Each call overwrites it.
     */
    private IECAdListener mIECAdListener;

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject adParams, final IECAdListener adListener) {
        // Stored before showing, so the show, click and close events of this display reach this
        // caller's listener.
        mIECAdListener = adListener;
        try {
            if (interstitial != null) {
                if (interstitial.isAdReady()) {
                    interstitial.show(activity);
                } else {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdFailed(new ECAdError("ad is not ready"));
                    }
                }
            } else {
                if (mIECAdListener != null) {
                    mIECAdListener.onAdFailed(new ECAdError("null == interstitial"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mIECAdListener != null) {
                mIECAdListener.onAdFailed(new ECAdError("full video show failed. " + e.getMessage()));
            }
        }
    }


    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject adParams, final IECAdListener adListener) {
        mIECAdListener = adListener;
        try {
            // Each load discards the previous instance along with its listener.
            interstitial = new ATInterstitial(activity, posId);
            interstitial.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdReady();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    if (mIECAdListener != null) {
                        // The SDK error's printStackTrace() string becomes the failure message.
                        mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                    }
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdClick();
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdShow();
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdDismissed();
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // A video playback error is reported through the same onAdFailed path as a
                    // load failure.
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                    }
                }

            });
            // Loading is asynchronous, and the outcome arrives only through the callbacks above.
            interstitial.load();
        } catch (Exception e) {
            e.printStackTrace();
            if (mIECAdListener != null) {
                mIECAdListener.onAdFailed(new ECAdError("full video load failed. " + e.getMessage()));
            }
        }
    }


    /**
     * False before any load, while loading, and after a failed load.
     */
    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isAdReady();
    }

    /**
     * The visibility and lifecycle hooks are empty, because the SDK manages the full-screen view
     * itself.
     */
    @Override
    public void entryAdScenario(String scenarioId) {

    }

    @Override
    public void setVisibility(boolean enable) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
