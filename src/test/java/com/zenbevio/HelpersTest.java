/*
 * Checks that ExitHelper.exitApp and ShutdownHelper.shutdownApp each post their exit as a Runnable
 * to the main looper rather than running it. Each test first asserts the looper is idle, so the
 * message at the head of the queue afterwards is the one the call posted.
 */
package com.zenbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.zenbevio.exit.ExitHelper;
import com.zenbevio.shutdown.ShutdownHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pending exit is never run here: System.exit would end the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static void assertExitPending(String runnableClass) {
        // mMessages is the MessageQueue's private head message, read here by reflection; its
        // callback's class name identifies the anonymous Runnable, such as ExitHelper$1.
        Message pending = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        assertEquals(runnableClass, pending.getCallback().getClass().getName());
    }

    @Test
    public void exitAppLeavesItsExitPendingOnTheMainLooper() {
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        ExitHelper.exitApp(null);
        assertExitPending("com.zenbevio.exit.ExitHelper$1");
    }

    @Test
    public void shutdownAppLeavesItsExitPendingOnTheMainLooper() {
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        ShutdownHelper.shutdownApp(null);
        assertExitPending("com.zenbevio.shutdown.ShutdownHelper$1");
    }
}
