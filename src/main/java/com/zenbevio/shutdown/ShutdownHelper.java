package com.zenbevio.shutdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ShutdownHelper {

    /**
     * The activity argument is never read, so callers may pass null.
     */
    public static void shutdownApp(Context activity) {
        // Runs after the caller's current work on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Ends the whole process with status 0; no later code runs.
                System.exit(0);
            }
        });
    }
}
