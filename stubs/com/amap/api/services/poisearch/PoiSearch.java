/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server: a
 * plain replacement with only the members that the app calls, answering from the places that a run
 * or test gives PoiSearch.sPlaces.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** Keyword search among sPlaces: a place matches when its title or snippet holds the keyword. */
public class PoiSearch {
    /** The places the "server" knows, set by a run or test. */
    public static final List<PoiItem> sPlaces = new ArrayList<>();
    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /** Answers on the main thread, one page of at most the query's page size. */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : sPlaces) {
            String text = item.getTitle() + " " + item.getSnippet();
            if (text.contains(mQuery.mKeyword) && found.size() < mQuery.mPageSize * (mQuery.mPageNum + 1)) {
                found.add(item);
            }
        }
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(found.size(),
                mQuery.mPageSize * mQuery.mPageNum), found.size()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(page), 1000);
                }
            }
        });
    }

    public static class Query {
        final String mKeyword;
        int mPageSize = 20;
        int mPageNum;

        public Query(String keyword, String type, String city) {
            mKeyword = keyword;
        }

        public void setPageSize(int size) {
            mPageSize = size;
        }

        public void setPageNum(int num) {
            mPageNum = num;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
