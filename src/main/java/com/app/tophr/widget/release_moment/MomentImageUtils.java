/*
 * Static helpers for a picked image: read a stream into bytes and decode them at a reduced sample
 * size. They also scale a bitmap down to a width, write it out as JPEG, and resolve a uri to a
 * file path. Each call stands alone and keeps no state.
 */
package com.app.tophr.widget.release_moment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads, scales and saves the images picked for a moment.
 */
public class MomentImageUtils {

    /**
     * Copies in 8 KB chunks until read reports -1, then closes the input stream.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Decodes the bytes, sampled down by powers of two while wider than maxWidth. */
    public static Bitmap getPicFromBytes(byte[] bytes, int maxWidth) {
        // Null input gives null rather than a decode attempt.
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth without allocating pixels, so the sample size can be
        // chosen first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        // Doubles the sample while half the current width still reaches maxWidth. Width 4000 and
        // maxWidth 1000: 2000 and 1000 both pass, giving 4; 500 fails, so the decode is 1000 wide.
        while (options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** Scales the bitmap down to maxWidth wide, keeping its ratio; a narrower one is kept. */
    public static Bitmap imageZoom(Bitmap bitmap, int maxWidth) {
        // Returns the same bitmap instance, unscaled, when it already fits.
        if (bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // Integer arithmetic keeps the ratio: 3000 by 2000 scaled to 1000 wide gives 2000 * 1000 /
        // 3000 = 666.
        int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        // Quality is the JPEG setting from 0 to 100; the stream is closed after compress returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
    }

    /** The file path behind a content or file uri. */
    public static String getImagePath(Uri uri, Context context) {
        // A file uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other uris ask the content resolver for the DATA column. The result is null when the
        // cursor is null or has no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static Bitmap getPicFromBytes(byte[] bytes, double maxWidth) {
        // Truncates the width, so 720.9 becomes 720.
        return getPicFromBytes(bytes, (int) maxWidth);
    }
}
