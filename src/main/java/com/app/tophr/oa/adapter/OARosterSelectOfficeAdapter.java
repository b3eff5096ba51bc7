/*
 * Shows a RecyclerView list of job entries, each with a name and a checkbox, for multiple
 * selection. Tapping a row flips the bean's isselect flag, so the selection is stored in the beans
 * themselves. getselectlist later collects each bean whose flag is set, in list order.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.tophr.R;
import com.app.tophr.oa.bean.PermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

public class OARosterSelectOfficeAdapter extends RecyclerView.Adapter<OARosterSelectOfficeAdapter.MyViewHolder> {
    /**
     * Owned by the adapter; setData copies the given items into it instead of keeping the caller's
     * list.
     */
    private ArrayList<PermissionJobListBean> mList = new ArrayList<>();
    private Context mContext;
    private OnRvItemClickListener itemClickListener;

    public OnRvItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all entries; the beans keep whatever isselect value they already carry.
     */
    public void setData(List<PermissionJobListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public OARosterSelectOfficeAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_member_office, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        final PermissionJobListBean item = mList.get(position);
        viewHolder.text.setText(item.getName());

        if (item != null) {
            // The checked state is read from the bean on every bind, so a recycled holder shows
            // the state of its new item.
            viewHolder.checkBox.setChecked(item.isselect);
            viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the bean first, then the box, then rebinds all rows from the beans.
                    item.isselect = !item.isselect;
                    viewHolder.checkBox.setChecked(item.isselect);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns a new list, empty when nothing is selected, holding the same bean objects that are
     * in mList.
     */
    public ArrayList<PermissionJobListBean> getselectlist() {
        ArrayList<PermissionJobListBean> memberList = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (PermissionJobListBean officemember : mList) {
                if (officemember.isselect) {
                    memberList.add(officemember);
                }
            }
        }
        return memberList;
    }


    /**
     * itemview is the whole row, which takes the clicks; the checkbox only mirrors the bean's
     * flag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView text;
        public View itemview;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;
            text = (TextView) itemView.findViewById(R.id.office_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_select_ck);
        }
    }


}
