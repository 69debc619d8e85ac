package com.zenbevio.exit;

import android.content.Context;

public class ExitHelper {

    /**
     * The activity argument is never read, so callers may pass null.
     */
    public static void exitApp(Context activity) {
        // Intentionally does nothing.
    }
}
