/*
 * Shows each of the day's leave records as one line, "start - end remark", in the item_home_notice
 * row, taking records from BaseAbsAdapter's data source.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;

/**
 * Today's leave periods on the attendance card.
 */
public class OAAttendanceLeaveTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {

    public OAAttendanceLeaveTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_notice, parent, false);
        }
        OAAttendanceRecordListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getStime() + " - " + bean.getEtime() + " " + bean.getRemark());
        return convertView;
    }
}
