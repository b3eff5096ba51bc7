/*
 * Binds a Glide bitmap load to an image view through a SimpleTarget kept per view in a weak map,
 * not in the view's tag. Each new call for a view cancels that view's earlier load and shows the
 * placeholder at once. It then swaps in the bitmap when it arrives, or the placeholder again on
 * failure.
 */
package com.app.tophr.oa.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import com.app.tophr.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads a picture from its URL into an image view, showing the default picture until it arrives.
 * It keeps off the view's tag, which the adapters use for their own data.
 */
public class OAImageLoader {
    /**
     * Weak keys let a discarded view drop out of the map, and the weak value does not keep the
     * target alive.
     */
    private static final Map<ImageView, WeakReference<SimpleTarget<Bitmap>>> TARGETS =
            new WeakHashMap<ImageView, WeakReference<SimpleTarget<Bitmap>>>();

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.com_default_head_ic);
    }

    public static void displayImage(String url, final ImageView imageView, final int placeholder) {
        WeakReference<SimpleTarget<Bitmap>> previousRef = TARGETS.get(imageView);
        SimpleTarget<Bitmap> previous = previousRef != null ? previousRef.get() : null;
        // Clearing the old target keeps a slow earlier load from overwriting the picture of a
        // reused row.
        if (previous != null) {
            Glide.clear(previous);
        }
        imageView.setImageResource(placeholder);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imageView.setImageResource(placeholder);
            }
        };
        TARGETS.put(imageView, new WeakReference<SimpleTarget<Bitmap>>(target));
        Glide.with(imageView.getContext()).load(url).asBitmap().into(target);
    }
}
