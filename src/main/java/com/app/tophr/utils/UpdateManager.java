package com.app.tophr.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version facts of the installed app.
 */
public class UpdateManager {

    /** The app's versionCode, or 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
