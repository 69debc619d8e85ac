/*
 * Checks FullVideo over the stubbed interstitial. A loaded ad shows in the stub's Dialog, stops
 * being ready once shown, and reports click and then dismissal in order. Showing with no load, or
 * before the load has landed, reports two different failures.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import ks.GameMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullVideoTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh activity, adapter
     * and event list.
     */
    private final Activity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
    private final FullVideo fullVideo = new FullVideo();
    private final RecordingListener listener = new RecordingListener("fullVideo");

    @Test
    public void loadThenShowDisplaysTheAdAndReportsClickAndClose() {
        fullVideo.load(activity, null, "video-1", new JSONObject(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fullVideo.isReady());

        fullVideo.show(activity, null, "video-1", new JSONObject(), listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(fullVideo.isReady());
        // The dialog's content frame holds the stub's FrameLayout, whose child 0 is the ad view
        // and child 1 the Close text.
        ViewGroup frame = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) frame.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) frame.getChildAt(0)).getChildAt(1).performClick();
        // Dialog delivers its dismiss listener through a message on the main looper, so dismissed
        // only appears after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ready", "show", "click", "dismissed"), listener.events);
    }

    @Test
    public void showBeforeLoadOrBeforeTheAdIsReadyFails() {
        fullVideo.show(activity, null, "video-1", new JSONObject(), listener);
        fullVideo.load(activity, null, "video-1", new JSONObject(), listener);
        // The earlier load was never idled, so its posted callback has not landed. This show finds
        // the ad not ready, while the first show, made before any load, reports the
        // null-interstitial failure.
        fullVideo.show(activity, null, "video-1", new JSONObject(), listener);
        assertEquals(List.of("failed: null == interstitial", "failed: ad is not ready"), listener.events);
    }
}
