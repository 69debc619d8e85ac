/*
 * Wraps an SDK interstitial that can be used in two ways. Calling load first prepares an ad and
 * reports onAdReady, after which show displays it if ready. Calling show before any load makes
 * show load by itself, and the loaded callback then displays the ad one second later without
 * reporting onAdReady. isFirstLoad selects the mode and is read both when show is called and when
 * the load callback fires. Each request passes a size hint taken from the screen metrics.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Interstitial implements IECAd {

    private ATInterstitial interstitial;
    private IECAdListener mIECAdListener;
    /**
     * False until the interface load method runs. Only that method assigns it, setting it to true,
     * so afterwards show never loads by itself.
     */
    private boolean isFirstLoad;

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject adParams, final IECAdListener adListener) {
        mIECAdListener = adListener;
        try {
            // After load has run, an ad that is not ready fails immediately, and no new request is
            // made.
            if (isFirstLoad) {
                if (isReady()) {
                    interstitial.show(activity);
                } else {
                    adListener.onAdFailed(new ECAdError("插屏还没准备好。"));
                }
            } else {
                // In load-and-show mode the listener is already stored, so load failures, shows
                // and closes still reach the caller.
                load(activity, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mIECAdListener != null) {
                mIECAdListener.onAdFailed(new ECAdError("插屏 show failed. " + e.getMessage()));
            }
        }
    }


    @Override
    public void load(final Activity activity, ViewGroup container, String posId, JSONObject adParams, IECAdListener adListener) {
        mIECAdListener = adListener;
        isFirstLoad = true;
        try {
            load(activity, posId);
        } catch (Exception e) {
            e.printStackTrace();
            if (mIECAdListener != null) {
                // Only exceptions thrown while creating or starting the request arrive here. Load
                // failures arrive through the callbacks.
                mIECAdListener.onAdFailed(new ECAdError("full video load failed. " + e.getMessage()));
            }
        }
    }

    /**
     * Creates a new ATInterstitial on every call and starts loading. The mode is decided when the
     * loaded callback fires, not when this method is called.
     */
    public void load(final Activity activity, String posId) {
        interstitial = new ATInterstitial(activity, posId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Ut.logD("onInterstitialAdLoaded posId=" + posId);
                if (isFirstLoad) {
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdReady();
                    }
                } else {
                    // Load-and-show mode displays the ad after 1000 ms on the main looper. The
                    // interstitial field is read only when the delay ends.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitial != null) {
                                interstitial.show(activity);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (mIECAdListener != null) {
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
                if (mIECAdListener != null) {
                    mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                }
            }
        });

        // Size hint in pixels: for a 1920x1080 screen, the branch marked landscape gives w = 1800
        // and h = 1020, while the other branch on 1080x1920 gives w = 1020 and h = 960.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w = 0;
        int h = 0;
        if (Ut.isScreenOriatationLandscape(activity)) { // 横屏
            w = dm.widthPixels - 120;
            h = dm.heightPixels - 60;
        } else {
            w = dm.widthPixels - 60;
            h = dm.heightPixels / 2;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", w);
        map.put("key_height", h);
        // The hint is passed to the SDK as local extras under key_width and key_height before
        // loading.
        interstitial.setLocalExtra(map);
        interstitial.load();
    }

    /**
     * Reports only the SDK's readiness, whatever the value of isFirstLoad.
     */
    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isAdReady();
    }

    /**
     * The visibility and lifecycle hooks are empty, because the SDK shows and dismisses the
     * interstitial itself.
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
