/*
 * Binds each message bean to one row that shows its content text, and inflates oa_item_text2 only
 * when no row is recycled.
 */
package com.app.tophr.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.hr.bean.OAHRMessageBean;

/** HR message rows: the message text. */
public class OAHRNewMessageAdapter extends BaseAbsAdapter<OAHRMessageBean> {

    public OAHRNewMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is set again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text2, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getContent());
        return convertView;
    }
}
