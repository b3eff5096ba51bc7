/*
 * RecyclerView adapter over its own copy of an approval's tracking entries. The constructor copies
 * the given list (null gives an empty copy), and setData clears and refills that copy and then
 * redraws every row. Each row is inflated from the first layout in the array and filled with
 * avatar, name, content and a "yyyy-MM-dd HH:mm" time. A row tap hands the view, position and
 * entry to the listener from setItemClickListener; if none is set, taps do nothing.
 */
package com.app.tophr.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.tophr.R;
import com.app.tophr.oa.bean.ApproveTrackListBean;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking entries of an approval: avatar, name (and whom it replies to), content and time; a
 * tap on a row goes to the item click listener with the row's entry.
 */
public class ApproveTrackListAdapter extends RecyclerView.Adapter<ApproveTrackListAdapter.Holder> {
    private final Context mContext;
    /**
     * Only index 0 is read, for every row, so the array needs at least one entry.
     */
    private final int[] mLayouts;
    private final List<ApproveTrackListBean> mList = new ArrayList<ApproveTrackListBean>();
    private OnRvItemClickListener mListener;

    public ApproveTrackListAdapter(Context context, List<ApproveTrackListBean> list, Activity host, int[] layouts) {
        mContext = context;
        mLayouts = layouts;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setItemClickListener(OnRvItemClickListener listener) {
        mListener = listener;
    }

    /** Shows the list; refresh true: a reload from the first page, false: more pages added. */
    public void setData(List<ApproveTrackListBean> list, boolean refresh) {
        mList.clear();
        mList.addAll(list);
        // Redraws all rows, since the whole content was replaced.
        notifyDataSetChanged();
    }

    public ApproveTrackListBean getData(int position) {
        // Like List.get, this throws for a position outside 0 to size-1.
        return mList.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(mLayouts[0], parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // For the name: member "Li" replying to "Wang" shows "Li 回复 Wang", and an empty reply name
        // shows just "Li".
        final ApproveTrackListBean bean = mList.get(position);
        OAImageLoader.displayImage(bean.getAvatar(), (ImageView) holder.itemView.findViewById(R.id.item_avatar));
        ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(TextUtils.isEmpty(bean.getReply_member_name())
                ? bean.getMember_name() : bean.getMember_name() + " 回复 " + bean.getReply_member_name());
        ((TextView) holder.itemView.findViewById(R.id.item_content)).setText(bean.getContent());
        ((TextView) holder.itemView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.getTime(), "yyyy-MM-dd HH:mm"));
        // A new listener per bind captures this row's position and entry. mListener is read at tap
        // time, so a listener set after binding still gets the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps only itemView; child views are looked up again on each bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
