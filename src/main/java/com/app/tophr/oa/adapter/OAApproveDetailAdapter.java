package com.app.tophr.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAddControlBean;

import java.util.ArrayList;

/**
 * The controls of an approval template as a form preview: title and prompt (or kind). A tap on
 * a picture control (type 5) asks the host, when it is an OnPhotoListener, to add a photo.
 */
public class OAApproveDetailAdapter extends BaseAbsAdapter<OAAddControlBean> {
    private static final String[] KINDS = {"", "文本", "数字", "选项", "日期", "图片", "说明"};
    private final ArrayList<Bitmap> mPhotos = new ArrayList<Bitmap>();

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

    public interface OnPhotoListener {
        void onPhoto(ArrayList<Bitmap> bitmaps);
    }
}
