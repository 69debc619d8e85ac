/*
 * Checks Feed's banner against the stubbed native SDK. It covers layout taken from the params,
 * which child views the renderer fills for each kind of ad, the listener's event order, and what
 * visibility changes, clicks and close controls do. Each show runs the main looper, so the stub's
 * posted load lands before the asserts. The helpers fix the view tree: the container holds a
 * RelativeLayout, which holds the ATNativeAdView. The ATNativeAdView's child 0 is the rendered
 * view and its child 1 is the stub's Close control.
 */
package com.ec.union.toponad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import ks.GameMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * There is one Feed and one listener per test, so the events list piles up across every show
     * within a test.
     */
    private final Feed feed = new Feed();
    private final RecordingListener listener = new RecordingListener("feed");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void show(String posId, String params) throws Exception {
        feed.show(activity, container, posId, new JSONObject(params), listener);
        // idle runs the tasks already due on the main looper, which include the load the stub
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ATNativeAdView adView() {
        return (ATNativeAdView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** The view that the renderer filled: the first child of the ATNativeAdView. */
    private RelativeLayout rendered() {
        return (RelativeLayout) adView().getChildAt(0);
    }

    private TextView feedCloseButton() {
        RelativeLayout rendered = rendered();
        for (int i = 0; i < rendered.getChildCount(); i++) {
            View child = rendered.getChildAt(i);
            // The feed's own close button is told apart from the stub's "Close" control by its ×
            // text; null means Feed added no such button.
            if (child instanceof TextView && "×".contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * Dismissal empties the container at once. The replacement load answers only after the looper
     * idles; it then reports ready but stays hidden, with nothing added and the container GONE.
     */
    private void assertDismissedAndReplacedHidden() {
        assertEquals(0, container.getChildCount());
        assertEquals("dismissed", listener.events.get(listener.events.size() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ready", listener.events.get(listener.events.size() - 1));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void showRendersTheLoadedAdAsABannerAtTheBottom() throws Exception {
        // Probability 0 keeps the feed close button out, so the rendered children are only the
        // ad's own.
        show("feed-1", "{\"probabilityOfOpenFeedCloseBtn\":0}");

        assertEquals(List.of("ready", "show"), listener.events);
        assertEquals(View.VISIBLE, container.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView().getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        // With no size params the banner spans the screen width at a 1.778 ratio: a 1080-pixel
        // width gives a height of (int)(1080 / 1.778f) = 607.
        assertEquals((int) (width / 1.778f), params.height);
        assertEquals(0, params.bottomMargin);
        // ALIGN_PARENT_BOTTOM with a margin of 0 puts the banner flush on the bottom edge.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // The default ad is self-rendered: its main image, the ad-choice logo and the ad source.
        assertEquals("placeholder:main-image", ((ATNativeImageView) rendered().getChildAt(0)).getTag());
        assertEquals("placeholder:adchoice", ((ATNativeImageView) rendered().getChildAt(1)).getTag());
        assertEquals("Ad", ((TextView) rendered().getChildAt(2)).getText().toString());
        assertNull(feedCloseButton());
    }

    @Test
    public void sizeAndMarginComeFromTheParamsAndUnparseableValuesKeepTheEarlierOnes() throws Exception {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The expected values are worked out from the params. 50% of a 1080 width is 540, aspect 2
        // makes that 270 high, and 10% of the 1650 pixels left on a 1920-high screen gives a
        // margin of 165.
        int w = (int) (0.5f * dm.widthPixels);
        int h = (int) (w / 2f);
        int margin = (int) ((dm.heightPixels - h) * 0.1f);

        show("feed-1", "{\"widthSizePercent\":\"50\",\"aspectRatio\":\"2\",\"YOffsetPercent\":\"10\"}");
        // None of these values parse, so the layout keeps the numbers from the previous show
        // rather than falling back to the defaults.
        show("feed-1", "{\"widthSizePercent\":\"wide\",\"aspectRatio\":\"x\",\"YOffsetPercent\":\"?\"}");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView().getLayoutParams();
        assertEquals(w, params.width);
        assertEquals(h, params.height);
        assertEquals(margin, params.bottomMargin);
        // There is still one child after two shows: the second show replaced the first banner
        // rather than adding another.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void failedLoadAndExpressAdWithoutMediaViewReportFailure() throws Exception {
        // An empty placement id makes the stub fail the load. Only one failed event arrives, and
        // the adapter is not ready afterwards.
        show("", "{}");
        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0).startsWith("failed: "));
        assertFalse(feed.isReady());

        listener.events.clear();
        // serveNext shapes the next ad the stub serves. With these arguments Feed reports a
        // "mediaView is null" failure and still shows the ad.
        CustomNativeAd.serveNext(true, false);
        show("feed-1", "{}");
        assertEquals(List.of("ready", "failed: mediaView is null", "show"), listener.events);
    }

    @Test
    public void expressAndTemplateAdsShowTheirMediaView() throws Exception {
        CustomNativeAd.serveNext(true, true);
        show("feed-1", "{}");
        assertEquals(List.of("ready", "show"), listener.events);
        // A media-view ad puts a plain View, not an ATNativeImageView, in the first rendered slot;
        // comparing getClass exactly rules out subclasses.
        assertEquals(View.class, rendered().getChildAt(0).getClass());

        CustomNativeAd.serveNext(false, true);
        show("feed-1", "{}");
        assertEquals(View.class, rendered().getChildAt(0).getClass());
        // With the first argument false, the ad-choice image is still drawn next to the media
        // view.
        assertEquals("placeholder:adchoice", rendered().getChildAt(1).getTag());
    }

    @Test
    public void visibilityHidesShowsAndRendersAHeldAdAndDestroyClears() throws Exception {
        // The feed is hidden before show, so the ad loads and reports ready but is held back: no
        // view is added and the container is GONE.
        feed.setVisibility(false);
        show("feed-1", "{}");
        assertEquals(List.of("ready"), listener.events);
        assertTrue(feed.isReady());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        // Making the feed visible renders the held ad at once, without a looper run, and reports
        // show.
        feed.setVisibility(true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(List.of("ready", "show"), listener.events);
        // Pause and resume only have to pass through to the ad without throwing.
        feed.onPause(activity);
        feed.onResume(activity);

        // Destroy takes the banner out of the container.
        feed.onDestroy(activity);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void clickOnTheAdDismissesItAndLoadsAHiddenReplacement() throws Exception {
        show("feed-1", "{}");
        // A click on the ad view reports click and then dismisses the ad, so click is the third
        // event after ready and show.
        adView().performClick();
        assertEquals("click", listener.events.get(2));
        assertDismissedAndReplacedHidden();
    }

    @Test
    public void showingAgainBeforeTheReplacementLoadsRendersTheReplacementNotTheDismissedAd() throws Exception {
        show("feed-1", "{}");
        adView().performClick();
        // The feed is made visible again before the replacement has loaded: nothing is drawn yet,
        // and the dismissed ad does not come back.
        feed.setVisibility(true);
        assertEquals(0, container.getChildCount());
        // Once the replacement load lands while the feed is visible, it is shown straight away,
        // giving ready and then show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready", "show", "click", "dismissed", "ready", "show"), listener.events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void networkCloseControlDismissesTheAd() throws Exception {
        show("feed-1", "{}");
        // Child 1 of the ad view is the Close control that the stub's prepare adds; clicking it
        // dismisses the ad without a click event.
        adView().getChildAt(1).performClick();
        assertEquals(List.of("ready", "show", "dismissed"), listener.events);
        assertDismissedAndReplacedHidden();
    }

    @Test
    public void feedCloseButtonShowsAtProbability100AndDismisses() throws Exception {
        // Probability 100 makes the feed close button appear every time.
        show("feed-1", "{\"probabilityOfOpenFeedCloseBtn\":100}");
        feedCloseButton().performClick();
        assertEquals(List.of("ready", "show", "dismissed"), listener.events);
        assertDismissedAndReplacedHidden();
    }
}
