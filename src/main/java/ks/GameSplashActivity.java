/*
 * Shows a splash ad when the app starts. onCreate first runs InitHelper.init, then the superclass
 * setup, and makes the screen full. It then registers an ad listener with the shared ECSplashMgr
 * instance, hands that manager GameMainActivity's class name, and requests the ad last.
 */
package ks;

import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.zenbevio.init.InitHelper;

import ks.utils.ScreenUtils;

public class GameSplashActivity extends ECSplashActivity {
    private static final String TAG = "GameSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Runs before the splash activity itself is created
		InitHelper.init(this);
		
        super.onCreate(savedInstanceState);
		
        ScreenUtils.screenFull(this);
        // Every callback only writes a log line, so showing, failing, clicking, dismissing or
        // rewarding changes no state in this class.
        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError ecAdError) {
                Log.i(TAG, "splash onAdFailed: " + ecAdError.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });

        ECSplashMgr.getInstance().setSplashEntryClsNm(GameMainActivity.class.getName());
        // Called only after the listener and entry class name are set on the same manager
        // instance.
        showSplash();
    }

    private void showSplash(){
        ECSplashMgr.getInstance().showSplash("YOUR_SPLASH_AD_ID");
    }
}
