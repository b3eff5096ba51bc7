/*
 * Draws the photo grid from MoodPhoto items, building each cell as a square ImageView in code
 * rather than inflating a layout.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.MoodPhoto;

/**
 * The photo grid of the post-a-moment page: each photo, and the add tile (type 1) last.
 */
public class ReleaseMoodPhotoAdapter extends BaseAbsAdapter<MoodPhoto> {

    public ReleaseMoodPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            // Cells are 80 dp; at density 3 each side is 240 px. Centre crop fills the square
            // without distortion.
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            view = new ImageView(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        MoodPhoto photo = getItem(position);
        // The add tile wins over any picture. Otherwise an in-memory bitmap is preferred, and the
        // thumbnail URI is parsed only when there is none, so every photo must carry one of the
        // two.
        if (photo.type == 1) {
            view.setImageResource(R.drawable.release_moment_add_ic);
        } else if (photo.photo != null) {
            view.setImageBitmap(photo.photo);
        } else {
            view.setImageURI(Uri.parse(photo.thumbnailUri));
        }
        return view;
    }
}
