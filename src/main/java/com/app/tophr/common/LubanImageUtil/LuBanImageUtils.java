package com.app.tophr.common.LubanImageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a picture file before upload: reads its size, and writes a smaller JPEG copy into the
 * cache folder, telling the listener (on the calling thread) when it is done.
 */
public class LuBanImageUtils {
    private final Context mContext;
    private OnCompressListener mListener;

    private LuBanImageUtils(Context context) {
        mContext = context;
    }

    public static LuBanImageUtils get(Context context) {
        return new LuBanImageUtils(context);
    }

    /** Width and height of the picture at path, without loading it. */
    public int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public LuBanImageUtils load(File file) {
        return this;
    }

    public LuBanImageUtils setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Decodes file at 1/sampleSize, scales it to width x height and writes it as a JPEG. */
    public void firstCompress(File file, int sampleSize, int width, int height) {
        mListener.onStart();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
            File out = new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            mListener.onSuccess(out);
        } catch (Exception e) {
            mListener.onError(e);
        }
    }
}
