// Stand-in for the ad SDK's splash activity: tells ECSplashMgr which activity shows the splash.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class ECSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECSplashMgr.getInstance().splashActivity = this;
    }
}
