/*
 * Checks Interstitial over the stubbed SDK. A preloaded ad reports ready and then show, and
 * showing before the load lands fails. Showing without a load loads on its own and shows one
 * second later, at a size chosen from the screen's orientation. The size is read from the layout
 * params of the placeholder the stub puts in its Dialog, which come from the local extras
 * key_width and key_height.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import ks.GameMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final Interstitial interstitial = new Interstitial();
    private final RecordingListener listener = new RecordingListener("interstitial");

    /**
     * Builds a new activity on each call, after any qualifier change the test made, so its display
     * metrics follow that orientation.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    /** The placeholder ad inside the dialog that the interstitial shows. */
    private static ViewGroup.LayoutParams shownAdSize() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // content holds the stub's FrameLayout, whose child 0 is the ad view sized from the
        // extras.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0).getLayoutParams();
    }

    @Test
    public void preloadedAdIsReportedReadyAndShown() {
        Activity activity = activity();
        interstitial.load(activity, null, "inter-1", new JSONObject(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready"), listener.events);

        interstitial.show(activity, null, "inter-1", new JSONObject(), listener);
        shownAdSize();
        assertEquals(List.of("ready", "show"), listener.events);
    }

    @Test
    public void showOfAPreloadedAdThatIsNotReadyFails() {
        Activity activity = activity();
        interstitial.load(activity, null, "inter-1", new JSONObject(), listener);
        // Shown before the looper runs, so the posted load has not landed: show reports
        // Interstitial's not-ready failure, and no ready event arrives.
        interstitial.show(activity, null, "inter-1", new JSONObject(), listener);
        assertEquals(List.of("failed: 插屏还没准备好。"), listener.events);
    }

    @Test
    public void showWithoutLoadLoadsAndShowsOneSecondLaterAtThePortraitSize() {
        Activity activity = activity();
        interstitial.show(activity, null, "inter-1", new JSONObject(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // A plain idle runs the load but not the delayed show: there is no dialog, and on this
        // path no ready event is reported either.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), listener.events);

        // One more second of virtual time reaches the delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("show"), listener.events);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // In portrait it asks for the width less 60 and half the height: a 1080 by 1920 screen
        // gives 1020 by 960.
        assertEquals(dm.widthPixels - 60, shownAdSize().width);
        assertEquals(dm.heightPixels / 2, shownAdSize().height);
    }

    @Test
    public void landscapeAsksForAlmostTheWholeScreen() {
        // The qualifiers must change before the activity is built so that its metrics come out in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Activity activity = activity();
        interstitial.show(activity, null, "inter-1", new JSONObject(), listener);
        // One idleFor covers both the posted load and the one-second delay that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertTrue(dm.widthPixels > dm.heightPixels);
        // In landscape it asks for the width less 120 and the height less 60: a 1920 by 1080
        // screen gives 1800 by 1020.
        assertEquals(dm.widthPixels - 120, shownAdSize().width);
        assertEquals(dm.heightPixels - 60, shownAdSize().height);
    }
}
