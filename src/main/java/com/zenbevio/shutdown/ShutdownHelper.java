package com.zenbevio.shutdown;

import android.content.Context;

public class ShutdownHelper {

    /**
     * The activity argument is never read, so callers may pass null.
     */
    public static void shutdownApp(Context activity) {
        // Intentionally does nothing.
    }
}
