/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.activity;

import android.content.Context;

public class BaseUtils {
    /** Sends a code on the app-wide broadcast channel that the base screens listen to. */
    public static void sendBroadcast(Context context, int action) {
        BroadcastHelper.send(context, action);
    }
}
