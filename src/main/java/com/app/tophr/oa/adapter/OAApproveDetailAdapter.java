package com.app.tophr.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAddControlBean;

import java.util.ArrayList;

/**
 * The controls of an approval template as a form preview: title and prompt (or kind). A picture
 * control (type 5) shows the photos of setPhotos, and a tap on it hands that list to the host,
 * when it is an OnPhotoListener, to add a photo.
 */
public class OAApproveDetailAdapter extends BaseAbsAdapter<OAAddControlBean> {
    private static final String[] KINDS = {"", "文本", "数字", "选项", "日期", "图片", "说明"};
    private ArrayList<Bitmap> mPhotos = new ArrayList<Bitmap>();

    public OAApproveDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_meeting, parent, false);
        }
        final OAAddControlBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.check == 1 ? bean.title + " *" : bean.title);
        String kind = bean.type > 0 && bean.type < KINDS.length ? KINDS[bean.type] : "";
        ((TextView) convertView.findViewById(R.id.item_time)).setText(TextUtils.isEmpty(bean.prompt) ? kind : bean.prompt);
        convertView.findViewById(R.id.item_status).setVisibility(View.GONE);
        // The photos added so far, in one line under the kind: eight of 36dp fit a 320dp row.
        LinearLayout photos = (LinearLayout) convertView.findViewById(R.id.item_photos);
        photos.removeAllViews();
        int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; bean.type == 5 && i < mPhotos.size(); i++) {
            ImageView photo = new ImageView(mContext);
            photo.setImageBitmap(mPhotos.get(i));
            photos.addView(photo, size, size);
        }
        convertView.setOnClickListener(bean.type != 5 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof OnPhotoListener) {
                    ((OnPhotoListener) mContext).onPhoto(mPhotos);
                }
            }
        });
        return convertView;
    }

    /** The list is kept, not copied: the host adds to it and notifies the adapter. */
    public void setPhotos(ArrayList<Bitmap> photos) {
        mPhotos = photos;
    }

    public interface OnPhotoListener {
        void onPhoto(ArrayList<Bitmap> bitmaps);
    }
}
