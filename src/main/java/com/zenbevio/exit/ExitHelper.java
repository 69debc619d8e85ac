package com.zenbevio.exit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExitHelper {

    /**
     * The activity argument is never read, so callers may pass null.
     */
    public static void exitApp(Context activity) {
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
