/*
 * Shows vote result entries in the oa_item_meeting layout, with the entry's title on top and its
 * result text in the time slot.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteResultBean;

/**
 * The results of an ended vote: each option (and the abstentions) with its votes and share.
 */
public class OAVoteResultAdapter extends BaseAbsAdapter<OAVoteResultBean> {
    public OAVoteResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_meeting, parent, false);
        }
        OAVoteResultBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.result);
        // The shared layout's status view is hidden on every bind, so result rows show only the
        // title and the result.
        convertView.findViewById(R.id.item_status).setVisibility(View.GONE);
        return convertView;
    }
}
