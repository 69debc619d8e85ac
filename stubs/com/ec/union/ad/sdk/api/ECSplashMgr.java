// Stand-in for the ad SDK's splash manager: shows no real ad, reports the splash callbacks, keeps
// the splash up a few seconds, then starts the entry activity and finishes the splash.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECSplashMgr {
    static final long SPLASH_MILLIS = 3000;
    private static final ECSplashMgr INSTANCE = new ECSplashMgr();

    Activity splashActivity;
    private IECAdListener listener;
    private String entryClsNm;

    public static ECSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IECAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String adId) {
        final IECAdListener l = listener;
        final Activity activity = splashActivity;
        l.onAdReady();
        l.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                l.onAdDismissed();
                activity.startActivity(new Intent().setClassName(activity, entryClsNm));
                activity.finish();
            }
        }, SPLASH_MILLIS);
    }
}
