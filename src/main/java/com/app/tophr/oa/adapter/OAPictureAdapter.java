/*
 * Builds a grid of square image cells in code, with no layout file, and loads each URL into its
 * cell.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.oa.util.OAImageLoader;

/**
 * A grid of pictures by URL.
 */
public class OAPictureAdapter extends BaseAbsAdapter<String> {
    public OAPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast to ImageView because this method only ever returns ImageView
        // cells.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(mContext);
            // 80 dp is converted to pixels and truncated: a density of 2.0 gives 160 px and a
            // density of 1.5 gives 120.
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        OAImageLoader.displayImage(getItem(position), image);
        return image;
    }
}
