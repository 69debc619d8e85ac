/*
 * Hosts the ad adapters on a Robolectric activity in a fixed sequence. It shows a Feed banner in a
 * FrameLayout, loads and then shows an Interstitial, shows a second Interstitial without loading
 * it, and shows a FullVideo before load, loads it, then shows it again. Each step gets its own
 * RecordingListener label, so the printed log tells the adapters apart. Loads answer through posts
 * to the main looper, so the looper is run between steps. Nothing is asserted; the printed
 * callbacks are the result.
 */
package com.ec.union.toponad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import ks.GameMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Calls the ad adapters as the ad SDK that loads them does, under Robolectric, and prints each
 * callback: README's third command runs it with {@code mvn -q test -Dtest=AdHostExample}; its name
 * keeps plain {@code mvn test} from running it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHostExample {

    /**
     * Runs every main-looper task due within two seconds of virtual time. That covers posted load
     * callbacks and the one-second delayed show an Interstitial makes when it is shown without a
     * load.
     */
    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // Asks for a banner 90% of the screen wide and half as tall (aspect 2), lifted by 5% of
        // the height left over. On a 1080 by 1920 screen that is 972 by 486, with a bottom margin
        // of (int)(1434 * 0.05) = 71.
        new Feed().show(activity, container, "feed-placement",
                new JSONObject("{\"widthSizePercent\":\"90\",\"aspectRatio\":\"2\",\"YOffsetPercent\":\"5\"}"),
                new RecordingListener("Feed"));
        runMainLooper();

        Interstitial preloaded = new Interstitial();
        RecordingListener preloadedListener = new RecordingListener("Interstitial(load, show)");
        preloaded.load(activity, null, "interstitial-placement", new JSONObject(), preloadedListener);
        runMainLooper();
        // Shown only after the looper has delivered the load, so the ad is ready; showing before
        // that run reports the not-ready failure instead.
        preloaded.show(activity, null, "interstitial-placement", new JSONObject(), preloadedListener);

        // An Interstitial shown without a load loads by itself and shows one second later, which
        // the next looper run covers.
        new Interstitial().show(activity, null, "interstitial-placement", new JSONObject(),
                new RecordingListener("Interstitial(show)"));
        runMainLooper();

        FullVideo fullVideo = new FullVideo();
        RecordingListener videoListener = new RecordingListener("FullVideo");
        // Shown before any load, so this first call reports a failure rather than a show.
        fullVideo.show(activity, null, "video-placement", new JSONObject(), videoListener);
        fullVideo.load(activity, null, "video-placement", new JSONObject(), videoListener);
        runMainLooper();
        // This second show comes after the looper has run the load, so it finds the ad ready.
        fullVideo.show(activity, null, "video-placement", new JSONObject(), videoListener);
    }
}
