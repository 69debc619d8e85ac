// Stand-in for the ad SDK's plug-in interface: what the SDK calls on each ad adapter.
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IECAd {
    void show(Activity activity, ViewGroup container, String posId, JSONObject adParams, IECAdListener adListener);

    void load(Activity activity, ViewGroup container, String posId, JSONObject adParams, IECAdListener adListener);

    boolean isReady();

    void entryAdScenario(String scenarioId);

    void setVisibility(boolean enable);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
