/*
 * Stand-in for the Umeng share SDK's ContextUtil (com.umeng.socialize.utils), not served: a small
 * working replacement with only the member that the app calls.
 */
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtil {
    /** The running application's context. */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
