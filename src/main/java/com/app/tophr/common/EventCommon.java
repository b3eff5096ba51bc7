package com.app.tophr.common;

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
        final ArrayList<Banner> list = new ArrayList<Banner>(banners);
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

    public static void setOnItemClickListener(OnAdBannerItemClickListener listener) {
        sListener = listener;
    }

    public interface OnAdBannerItemClickListener {
        void onItemClick(View view, ArrayList<Banner> banners);
    }
}
