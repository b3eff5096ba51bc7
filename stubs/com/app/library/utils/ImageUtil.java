/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
    /** Downloads and decodes an image; null when the URL is empty or the fetch fails. */
    public static Bitmap returnBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to the app's files folder (under dirName when given), over any file
     * of that name, and returns the file's path; quality 0 means full quality. The last flag that
     * the callers pass changes nothing here.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int quality, String dirName,
            String fileName, boolean flag) {
        File dir = dirName == null ? context.getFilesDir() : new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality == 0 ? 100 : quality, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Saves the bitmap as a PNG file of its own in the app's files folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, 0, null, "img_" + System.nanoTime() + ".png", true);
    }
}
