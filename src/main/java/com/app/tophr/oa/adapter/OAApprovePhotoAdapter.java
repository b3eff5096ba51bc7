/*
 * Shows a grid of photos, each decoded from its string item into a bitmap, with a delete button
 * that reports the row position to a listener registered through setOnRemoveListener; removing the
 * photo is left to that listener.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.util.OAImageUtils;

public class OAApprovePhotoAdapter extends BaseAbsAdapter<String> {
    private onRemoveListener mOnRemoveListener;

    public OAApprovePhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_add_photo, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        // An empty item clears the image, so a recycled row does not keep showing the photo from
        // its earlier position.
        if (!TextUtils.isEmpty(item)) {
            holder.photo.setImageBitmap(OAImageUtils.string2Bitmap(item));
        } else {
            holder.photo.setImageDrawable(null);
        }
        // Set again on each bind so the reported position matches the photo this row shows now.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveListener != null) {
                    // Only the position is passed on; the adapter's data is not changed here.
                    mOnRemoveListener.onRemove(position);
                }
            }
        });
        return convertView;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        mOnRemoveListener = listener;
    }

    public interface onRemoveListener {
        void onRemove(int position);
    }

    private class ViewHolder {
        private ImageView photo;
        private ImageView delete;
    }
}
