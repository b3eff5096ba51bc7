/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/** Loads an image URL into an ImageView off the main thread. */
public class ImageLoader {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDefaultResId;

    public ImageLoader(Context context) {
    }

    /** The image shown while loading and when the URL gives nothing. */
    public void setDefaultResId(int resId) {
        mDefaultResId = resId;
    }

    /**
     * The view's tag remembers the latest URL, so a late reply for an older URL is dropped.
     * loadingView, when given, is shown while the image loads.
     */
    public void DisplayImage(final String url, final ImageView imageView, final View loadingView,
            boolean round, boolean cache) {
        if (mDefaultResId != 0) {
            imageView.setImageResource(mDefaultResId);
        }
        imageView.setTag(url);
        if (url == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageUtil.returnBitmap(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /** Loads without keeping a copy; this stand-in keeps none anyway. */
    public void DisplayImageUnCache(String url, ImageView imageView) {
        DisplayImage(url, imageView, null, false, false);
    }
}
