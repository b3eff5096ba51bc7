package com.app.tophr.oa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Pictures kept as Base64 strings.
 */
public class OAImageUtils {
    /** Decodes a Base64 picture; null when it isn't one. */
    public static Bitmap string2Bitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
