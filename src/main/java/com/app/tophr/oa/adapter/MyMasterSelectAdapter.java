/*
 * Lists MyShopsBean entries by name and shows the select_iv mark on the row whose id equals the
 * selected bean's id. setmSelectBen stores the choice and redraws, so the mark moves at once.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.MyShopsBean;

/**
 * The home pages to choose from: name per row, the one in use marked.
 */
public class MyMasterSelectAdapter extends BaseAbsAdapter<MyShopsBean> {
    private MyShopsBean mSelectBean;

    public MyMasterSelectAdapter(Context context) {
        super(context);
    }

    public void setmSelectBen(MyShopsBean bean) {
        mSelectBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_master_select, parent, false);
        }
        MyShopsBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.name);
        // The match is by id, not by object, so a different bean with the same id is still marked.
        // A null selection or a null id marks no row.
        boolean selected = mSelectBean != null && mSelectBean.id != null && mSelectBean.id.equals(bean.id);
        // INVISIBLE keeps the mark's space, so names line up whether or not their row is marked.
        convertView.findViewById(R.id.select_iv).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
