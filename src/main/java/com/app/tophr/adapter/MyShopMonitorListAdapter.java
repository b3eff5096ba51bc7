/*
 * Fills one row per monitor group, reusing recycled rows and writing only the group name; no tap
 * handling is set here.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.Monitor;

/**
 * Monitor group rows: the group's name.
 */
public class MyShopMonitorListAdapter extends BaseAbsAdapter<Monitor> {

    public MyShopMonitorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_shop_monitor_list_adapter, null);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(getItem(position).monitor_group_name);
        return convertView;
    }
}
