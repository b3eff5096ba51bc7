/*
 * Shows each work record as a single line made of the person's name, a space and the record text,
 * reusing the home notice row layout.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.PeopleRecordListBean;

/**
 * The latest work records on the company home: who did what.
 */
public class PeopleRecordListAdapter extends BaseAbsAdapter<PeopleRecordListBean> {

    public PeopleRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_notice, parent, false);
        }
        PeopleRecordListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.name + " " + bean.content);
        return convertView;
    }
}
