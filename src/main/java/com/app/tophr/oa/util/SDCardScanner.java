/*
 * Builds a list of storage root paths, the primary one first, from the system's external storage
 * state and the SECONDARY_STORAGE variable; the list is empty when neither yields a path.
 */
package com.app.tophr.oa.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the mounted external storages: the primary one, then those the system lists as
 * secondary.
 */
public class SDCardScanner {
    public static ArrayList<String> getExtSDCardPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            // The variable holds colon-separated paths; two entries yield two paths only if both
            // are existing directories that are not already listed.
            for (String path : secondary.split(":")) {
                if (new File(path).isDirectory() && !paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }
}
