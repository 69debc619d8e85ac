/*
 * Follows the app's start the way the launcher would. It starts the activity named by the
 * package's launch intent and runs five seconds of main-looper time. It then starts whatever that
 * activity started next, repeating until an activity starts nothing. Logs go to standard output,
 * and the last activity reached is printed as the one in front.
 */
package ks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start, doing the Android launcher's part under Robolectric: README's start command runs
 * it with {@code mvn -q test -Dtest=AppLauncher}; its name keeps plain {@code mvn test} from running it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = null;
        while (intent != null) {
            // The component class named in the intent is loaded by name and built with that intent
            // through its full setup.
            front = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("started " + front.getClass().getName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // getNextStartedActivity returns null when the activity started nothing, which ends
            // the loop.
            intent = shadowOf(front).getNextStartedActivity();
        }
        System.out.println("in front: " + front.getClass().getName());
    }
}
