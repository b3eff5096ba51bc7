package com.app.tophr.utils;

/**
 * Tells a second tap that comes too soon after the last one.
 */
public class ClickUtils {
    private static long sLastClick;

    /** True when less than half a second passed since the last tap that was let through. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClick < 500) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
