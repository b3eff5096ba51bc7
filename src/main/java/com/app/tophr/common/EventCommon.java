package com.app.tophr.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.tophr.bean.Banner;
import com.app.tophr.widget.AdBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a banner strip and hands a tap on it, with its banners, to the listener set last.
 */
public class EventCommon {
    private static OnAdBannerItemClickListener sListener;

    public static void showBanners(AdBanner adBanner, List<Banner> banners) {
        final ArrayList<Banner> list = banners == null ? new ArrayList<Banner>() : new ArrayList<Banner>(banners);
        adBanner.setBanners(list);
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sListener != null) {
                    sListener.onItemClick(v, list);
                }
            }
        });
    }

    /** The company page passes its context, the store page itself; the strip loads with its own. */
    public static void showBanners(Context context, AdBanner adBanner, List<Banner> banners) {
        showBanners(adBanner, banners);
    }

    public static void showBanners(Fragment fragment, AdBanner adBanner, List<Banner> banners) {
        showBanners(adBanner, banners);
    }

    public static void setOnItemClickListener(OnAdBannerItemClickListener listener) {
        sListener = listener;
    }

    public interface OnAdBannerItemClickListener {
        void onItemClick(View view, ArrayList<Banner> banners);
    }
}
