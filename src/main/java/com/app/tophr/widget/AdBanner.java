/*
 * Fills a horizontal strip with one image per banner, each view sized by equal weight and loaded
 * by ImageLoader from the banner's img. Each call to setBanners rebuilds the strip from scratch.
 */
package com.app.tophr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.utils.ImageLoader;
import com.app.tophr.bean.Banner;

import java.util.List;

/**
 * A strip of banner images, one after another.
 */
public class AdBanner extends LinearLayout {

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one image per banner, in order. */
    public void setBanners(List<Banner> banners) {
        // Drops the previous images so that repeated calls replace the strip and do not add to it.
        // The list must not be null; an empty list leaves the strip empty.
        removeAllViews();
        ImageLoader loader = new ImageLoader(getContext());
        for (Banner banner : banners) {
            ImageView image = new ImageView(getContext());
            // Width 0 with weight 1 shares the width equally. Three banners each get a third.
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            loader.DisplayImage(banner.img, image, null, false, true);
        }
    }
}
