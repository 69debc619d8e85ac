/*
 * Makes an activity's window full screen; passing FLAG_FULLSCREEN as both value and mask to
 * setFlags sets that one bit and leaves the other window flags as they were.
 */
package ks.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void screenFull(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
