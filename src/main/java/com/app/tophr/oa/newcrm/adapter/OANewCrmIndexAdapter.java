/*
 * Shows each customer of a CRM index list as a single text row of name and contact, reusing rows
 * the list hands back.
 */
package com.app.tophr.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.CrmIndexListBean;

/** Customer rows: name and contact. */
public class OANewCrmIndexAdapter extends BaseAbsAdapter<CrmIndexListBean> {

    public OANewCrmIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text2, parent, false);
        }
        // The row text is the name, two spaces, then the contact: name A with contact B gives "A
        // B".
        CrmIndexListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(bean.getName() + "  " + bean.getContacts());
        return convertView;
    }
}
