/*
 * Checks the launcher's splash. The launch intent must resolve to GameSplashActivity, and its
 * window must be full screen. After five seconds of main-looper time, the splash must have logged
 * its ad going from ready to show to dismissed, started GameMainActivity and begun finishing.
 */
package ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSplashActivityTest {

    @Test
    public void launcherSplashGoesFullScreenLogsCallbacksAndHandsOverToGameMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(splash instanceof GameSplashActivity);
        // Tests only the FLAG_FULLSCREEN bit, so other window flags set alongside it do not
        // matter.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Five seconds of virtual time lets the splash ad run through its callbacks before the
        // hand-over is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameSplashActivity")) {
            logged.add(item.msg);
        }
        // Only log lines under the tag GameSplashActivity are compared, and they must match in
        // order.
        assertEquals(List.of("splash onAdReady", "splash onAdShow", "splash onAdDismissed"), logged);
        assertEquals(GameMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
