/*
 * Builds one row per day group, with a header and a strip of photo views added in code on every
 * bind. The adapter never changes a selection itself; taps are only forwarded to the handler. The
 * look changes only after the group and photo state fields are updated and the list is drawn
 * again. Both setters only store their value.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.bean.AlbumPhoto;
import com.bumptech.glide.Glide;

/**
 * An album's photos, one row per day. In multi-choose mode a tap on the day toggles the whole
 * group (message 0x65, arg1 the group) and a tap on a photo toggles it (message 0x66, arg1 the
 * group, arg2 the photo); selected photos are drawn faded.
 */
public class RongAlbumDeatilsAdapter extends BaseAbsAdapter<AlbumPhoto> {
    private boolean mMultiChoose;
    private Handler mHandler;

    public RongAlbumDeatilsAdapter(Context context) {
        super(context);
    }

    public void setMultiChoose(boolean multiChoose) {
        mMultiChoose = multiChoose;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.rong_album_details_item, parent, false);
        AlbumPhoto group = getItem(position);
        TextView time = (TextView) view.findViewById(R.id.time_tv);
        // Outside multi-choose the header shows just the date; inside it, a box mark shows whether
        // the group state is 1.
        time.setText(mMultiChoose ? (group.state == 1 ? "☑ " : "☐ ") + group.time : group.time);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without multi-choose or a handler a tap is ignored, so setHandler must be called
                // before any selection can work.
                if (mMultiChoose && mHandler != null) {
                    mHandler.obtainMessage(0x65, position, 0).sendToTarget();
                }
            }
        });
        LinearLayout photos = (LinearLayout) view.findViewById(R.id.photos_ll);
        // The strip is rebuilt on every bind; without the clear, a recycled row would keep the
        // previous day's photos.
        photos.removeAllViews();
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        // A group with a null photo list gets an empty strip.
        for (int i = 0; group.photo != null && i < group.photo.size(); i++) {
            final int index = i;
            AlbumInfo info = group.photo.get(i);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Photo state 1 marks a selected photo, which is dimmed to 40% opacity.
            image.setAlpha(info.state == 1 ? 0.4f : 1f);
            photos.addView(image, new LinearLayout.LayoutParams(size, size));
            Glide.with(mContext).load(info.img).placeholder(R.drawable.rong_icon_default_ic).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMultiChoose && mHandler != null) {
                        mHandler.obtainMessage(0x66, position, index).sendToTarget();
                    }
                }
            });
        }
        return view;
    }
}
