/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.utils;

import android.util.Log;

public class LogUtil {
    public static void error(Class<?> clazz, String message) {
        Log.e(clazz.getSimpleName(), String.valueOf(message));
    }
    public static void info(Class<?> clazz, String message) {
        Log.i(clazz.getSimpleName(), String.valueOf(message));
    }
}
