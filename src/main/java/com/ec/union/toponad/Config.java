/*
 * Flips a percent-weighted coin: nextInt(100) gives 0 to 99, so percent 30 succeeds on draws 0 to
 * 29, a negative percent never succeeds and anything over 100 always does.
 */
package com.ec.union.toponad;

import java.util.Random;

public class Config {
    private static final Random RANDOM = new Random();

    /**
     * True with percent chances in 100: 0 never, 100 always.
     */
    public static boolean randomSuccessRate(int percent) {
        return RANDOM.nextInt(100) < percent;
    }
}
