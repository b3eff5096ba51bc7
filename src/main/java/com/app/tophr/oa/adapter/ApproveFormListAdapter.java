/*
 * Lists approval forms by name, one text line per row, using the recycled ViewHolder kept in each
 * row's tag.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAApproveFormListBean;

/**
 * 审批表格列表
 */
public class ApproveFormListAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {

    public ApproveFormListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.oa_item_text2, null);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OAApproveFormListBean.Data data = getItem(i);
        // A null or empty name shows as blank text, so a recycled row does not keep the previous
        // form's name.
        holder.text.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
        return view;
    }

    private class ViewHolder {
        private TextView text;
    }

}
