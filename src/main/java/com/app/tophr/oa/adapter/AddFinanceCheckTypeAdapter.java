/*
 * Shows finance category rows, each with a name and delete and edit buttons, and passes taps on
 * those buttons to the listener set through setmListener. getView stores the row's bean as the tag
 * of both buttons and makes the adapter itself their click handler. onClick then reads the bean
 * back from the tapped view's tag and picks the callback by view id. Rows are recycled through a
 * Holder kept in the row view's tag.
 */
package com.app.tophr.oa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAFinanceTypeListBean;

import java.util.ArrayList;

/**
 * 财务类型列表（可编辑、删除）
 */
public class AddFinanceCheckTypeAdapter extends BaseAbsAdapter<OAFinanceTypeListBean> implements View.OnClickListener {
    private ArrayList<String> mTypeId = new ArrayList<>();  //所有类型id
    private OnListener mListener;

    public AddFinanceCheckTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Optional. Without a listener, delete and edit taps do nothing.
     */
    public void setmListener(OnListener listener) {
        this.mListener = listener;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.my_shop_goods_type_adapter, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.delTv = (TextView) view.findViewById(R.id.del_tv);
            holder.editTv = (TextView) view.findViewById(R.id.edit_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        OAFinanceTypeListBean item = getItem(i);
        holder.nameTv.setText(TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name());
        // The tags and handler are set again on every bind. A recycled row's buttons would
        // otherwise still carry the bean of the row they showed before.
        holder.delTv.setTag(item);
        holder.delTv.setOnClickListener(this);
        holder.editTv.setTag(item);
        holder.editTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        OAFinanceTypeListBean typeBean = (OAFinanceTypeListBean) view.getTag();
        // Both button ids share this one handler. Any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.del_tv:
                if (mListener != null) {
                    mListener.onDeleteClick(typeBean);
                }
                break;
            case R.id.edit_tv:
                if (mListener != null) {
                    mListener.onEditClick(typeBean);
                }
                break;
        }
    }

    /**
     * 获得删除类型的集合
     *
     * @return
     */
    public ArrayList<String> getDeleteList() {
        return mTypeId;
    }

    private class Holder {
        private TextView nameTv, delTv, editTv;
    }

    /**
     * 接口回调
     */
    public interface OnListener {
        void onEditClick(OAFinanceTypeListBean typeBean);

        void onDeleteClick(OAFinanceTypeListBean typeBean);
    }

}
