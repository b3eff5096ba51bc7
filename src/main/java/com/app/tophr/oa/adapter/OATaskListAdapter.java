/*
 * Lists tasks in two-line rows with the title on top and its time below.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.oa.bean.OATaskListBean;

/** Task rows: title (marked while new) and time. */
public class OATaskListAdapter extends BaseAbsAdapter<OATaskListBean> {

    public OATaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Only an is_new of exactly 1 adds the "[新] " prefix; 0 or any other number shows the bare
        // title, and because the text is always set in full, a recycled row loses an old prefix.
        OATaskListBean bean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.is_new == 1 ? "[新] " + bean.title : bean.title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.time);
        return convertView;
    }
}
