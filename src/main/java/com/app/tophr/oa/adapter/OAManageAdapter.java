/*
 * Shows a list of plain strings, one per row, in the platform's single-line list item.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;

/** Rows of a management menu: one entry name each. */
public class OAManageAdapter extends BaseAbsAdapter<String> {

    public OAManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, so the row view is cast
            // directly rather than looked up by id.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
