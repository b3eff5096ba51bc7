/*
 * Binds each announcement in the base adapter's list to one row, copying its title, text and add
 * time straight into three text views with no formatting.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.Announcement;

/**
 * Group announcements found by a search: title, text and time.
 */
public class CommunicationAnnAdapter extends BaseAbsAdapter<Announcement> {

    public CommunicationAnnAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; each bind overwrites all three fields, so no text
        // from an earlier announcement can remain.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.communication_ann_item, parent, false);
        Announcement item = getItem(position);
        ((TextView) view.findViewById(R.id.title_tv)).setText(item.title);
        ((TextView) view.findViewById(R.id.content_tv)).setText(item.content);
        ((TextView) view.findViewById(R.id.time_tv)).setText(item.add_time);
        return view;
    }
}
