/*
 * Fills a grid of participant tiles, loading each avatar through OAImageLoader and showing the
 * name beneath it.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMeetingPartBean;
import com.app.tophr.oa.util.OAImageLoader;

/**
 * A grid of a meeting's participants: avatar and name.
 */
public class OAMeetingPartAdapter extends BaseAbsAdapter<OAMeetingPartBean> {
    public OAMeetingPartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // oa_item_add_avatar is inflated only when no recycled tile is passed in.
            convertView = mInflater.inflate(R.layout.oa_item_add_avatar, parent, false);
        }
        OAMeetingPartBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        // The tile layout includes a delete control, which is hidden on every bind, so this grid
        // only displays participants and offers no way to remove them.
        convertView.findViewById(R.id.item_delete).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.name);
        return convertView;
    }
}
