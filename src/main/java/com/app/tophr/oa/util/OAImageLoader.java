package com.app.tophr.oa.util;

import android.widget.ImageView;

import com.app.tophr.R;
import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an image view, showing the default picture until it arrives.
 */
public class OAImageLoader {
    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.com_default_head_ic);
    }

    public static void displayImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder)
                .into(imageView);
    }
}
