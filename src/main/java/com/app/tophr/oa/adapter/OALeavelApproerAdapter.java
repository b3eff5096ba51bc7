/*
 * Grid of names with one extra add tile after the last name. The adapter holds the list it was
 * given rather than a copy, so names the host adds show after it notifies the adapter. Every name
 * row shows the default head icon with the delete mark hidden. Only the add tile takes taps: it
 * calls onAddData on the context, when the context implements onAddDataListener, with the approver
 * flag and the tile's position.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;

import java.util.ArrayList;

/**
 * A grid of names (approvers, or people to inform) with an add tile at the end. setVisible(true)
 * marks the approvers' grid. The add tile tells the host, when it is an onAddDataListener.
 */
public class OALeavelApproerAdapter extends RecyclerView.Adapter<OALeavelApproerAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<String> mList;
    /**
     * Set by setVisible and only passed through onAddData; it changes nothing that is drawn.
     */
    private boolean mApprover;

    public OALeavelApproerAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    public void setVisible(boolean approver) {
        mApprover = approver;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        TextView name = (TextView) holder.itemView.findViewById(R.id.item_name);
        ImageView avatar = (ImageView) holder.itemView.findViewById(R.id.item_avatar);
        holder.itemView.findViewById(R.id.item_delete).setVisibility(View.GONE);
        // The add tile sits at index mList.size(). With names "A" and "B", positions 0 and 1 show
        // them and position 2 shows the add text and icon.
        boolean add = position == mList.size();
        name.setText(add ? mContext.getString(R.string.add) : mList.get(position));
        avatar.setImageResource(add ? R.drawable.oa_icon_add : R.drawable.com_default_head_ic);
        // Name rows get a null listener, so a recycled add tile stops taking taps once it shows a
        // name.
        holder.itemView.setOnClickListener(!add ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof onAddDataListener) {
                    ((onAddDataListener) mContext).onAddData(mApprover, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the names, for the add tile; an empty list still shows the add tile.
        return mList.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    public interface onAddDataListener {
        void onAddData(boolean isApprover, int position);
    }
}
