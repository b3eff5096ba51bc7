/*
 * Binds vote options to rows that hold a checkbox with the option text and an optional picture
 * loaded through OAImageLoader.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.oa.util.OAImageLoader;

/**
 * The options of a vote, checked where select is "1", with the option's picture if it has one.
 */
public class OAVoteDetailsOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {
    public OAVoteDetailsOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_vote_details_option, parent, false);
        }
        OAVoteOptionsBean bean = getItem(position);
        CheckBox option = (CheckBox) convertView.findViewById(R.id.item_select);
        option.setText(bean.option);
        // "1".equals keeps a null select from throwing; only the exact string "1" checks the box,
        // and anything else leaves it unchecked.
        option.setChecked("1".equals(bean.select));
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        // Visibility is set both ways on every bind, so a recycled row that showed a picture hides
        // it for an option without one.
        image.setVisibility(TextUtils.isEmpty(bean.image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.image)) {
            OAImageLoader.displayImage(bean.image, image);
        }
        return convertView;
    }
}
