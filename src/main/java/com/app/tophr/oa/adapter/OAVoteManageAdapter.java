/*
 * Binds votes to the oa_item_meeting row layout, reusing its title, time and status views for the
 * subject, the launcher with the launch time, and the audit state.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.util.OATimeUtils;

/**
 * Vote rows of the audit lists: subject, who launched it and when, and the audit state.
 */
public class OAVoteManageAdapter extends BaseAbsAdapter<OAVoteListBean> {
    public OAVoteManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_meeting, parent, false);
        }
        OAVoteListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.subject);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(
                bean.member_name + "  " + OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.item_status)).setText(
                "1".equals(bean.check) ? "已通过" : "2".equals(bean.check) ? "已驳回" : "待审核");
        return convertView;
    }
}
