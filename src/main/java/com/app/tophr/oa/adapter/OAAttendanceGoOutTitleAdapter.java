package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;

/**
 * Today's go-out periods on the attendance card, the one in progress at the current time marked.
 */
public class OAAttendanceGoOutTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {
    private String mNowTime = "";

    /** The current "HH:mm"; "" marks no period as in progress. */
    public void setNowTime(String nowTime) {
        mNowTime = nowTime;
        notifyDataSetChanged();
    }

    public OAAttendanceGoOutTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_notice, parent, false);
        }
        OAAttendanceRecordListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText((bean.getStime() + " - " + bean.getEtime()) + (mNowTime.length() > 0 && mNowTime.compareTo(bean.getStime()) >= 0 && mNowTime.compareTo(bean.getEtime()) <= 0 ? " 外出中" : ""));
        return convertView;
    }
}
