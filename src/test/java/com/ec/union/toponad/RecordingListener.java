/*
 * Turns each adapter callback into one short word, appends it to events and logs it under the
 * name. Tests compare events as a whole list, so order and repeats count, and a failure carries
 * the error's text after "failed: ".
 */
package com.ec.union.toponad;

import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps and logs, under the ad's name, every callback an adapter reports.
 */
class RecordingListener implements IECAdListener {
    /**
     * Tests read and clear this list directly; entries stay in the order the callbacks arrived.
     */
    final List<String> events = new ArrayList<>();
    private final String name;

    RecordingListener(String name) {
        this.name = name;
    }

    private void record(String event) {
        events.add(event);
        Log.i(name, event);
    }

    @Override
    public void onAdShow() {
        record("show");
    }

    @Override
    public void onAdFailed(ECAdError ecAdError) {
        record("failed: " + ecAdError);
    }

    @Override
    public void onAdReady() {
        record("ready");
    }

    @Override
    public void onAdClick() {
        record("click");
    }

    @Override
    public void onAdDismissed() {
        record("dismissed");
    }

    @Override
    public void onAdReward() {
        record("reward");
    }
}
