/*
 * Lists business opportunities as "title  customer name" rows, in a layout whose edit button is
 * hidden. The delete button does not remove the row itself. It publishes the business id on
 * Event.DELETE_SINGLE and leaves the deletion to subscribers of that event.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.tophr.R;
import com.app.tophr.oa.bean.CrmCutomerDetailBean;

/**
 * Business opportunity rows: title and customer; the row's delete button asks for
 * Event.DELETE_SINGLE with the business id.
 */
public class OACRMMyBussinessAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> {

    public OACRMMyBussinessAdapter(Context context, String customerId) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_shop_goods_type_adapter, parent, false);
            // Hidden only when the row is first inflated; a recycled row keeps it hidden.
            convertView.findViewById(R.id.edit_tv).setVisibility(View.GONE);
        }
        final CrmCutomerDetailBean.BusinessListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getTitle() + "  " + bean.getCustomer_name());
        // Reset on every bind, so a recycled row's button sends the id of the bean it now shows.
        convertView.findViewById(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.DELETE_SINGLE.onNext(bean.getId());
            }
        });
        return convertView;
    }
}
