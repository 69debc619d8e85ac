/*
 * Offers a static init hook that takes a Context and has an empty body, so calling it has no
 * effect.
 */
package com.zenbevio.init;

import android.content.Context;

public class InitHelper {

    /**
     * Runs before the splash activity is created. Nothing needs setting up yet.
     */
    public static void init(Context activity) {
    }
}
