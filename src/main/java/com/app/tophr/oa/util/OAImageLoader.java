package com.app.tophr.oa.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.tophr.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads a picture from its URL into an image view, showing the default picture until it arrives.
 * It keeps off the view's tag, which the adapters use for their own data.
 */
public class OAImageLoader {
    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.com_default_head_ic);
    }

    public static void displayImage(String url, final ImageView imageView, final int placeholder) {
        imageView.setImageResource(placeholder);
        Glide.with(imageView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imageView.setImageResource(placeholder);
            }
        });
    }
}
