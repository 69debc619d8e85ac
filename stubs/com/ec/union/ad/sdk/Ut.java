// Stand-in for the ad SDK's utility class: logging and screen helpers that the adapters call.
package com.ec.union.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class Ut {
    private static final String TAG = "ECAdSdk";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isScreenOriatationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
