/*
 * Backs the attachment grid of an approval form. It lists up to 20 attachments and adds a 添加 cell
 * at the end while there are fewer than 20. setData replaces the contents, getCount counts the
 * extra cell, and getView draws either the add cell or an attachment with a delete icon. The
 * adapter does not add or remove items itself: it reports taps to OnAnnexListener, and its list
 * changes only through setData.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnexBean;

import java.util.ArrayList;

/**
 * 审批附件列表
 */
public class ApproveAnnexAdapter extends BaseAdapter {

    private ArrayList<OAAnnexBean> mList;
    private LayoutInflater mInflater;
    private OnAnnexListener mOnAnnexListener;

    public ApproveAnnexAdapter(Context context) {
        // The adapter owns this list. setData copies into it instead of keeping the caller's list.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the current contents stay. An empty list clears them. Items are
     * copied, so later changes to the caller's list are not seen until setData is called again.
     */
    public void setData(ArrayList<OAAnnexBean> list) {
        if (list == null) {
            return;
        }
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 1;
        }

        // With 20 or more attachments the add cell is dropped and only the first 20 are counted.
        // Below 20, one extra slot is counted for the add cell, so 3 attachments give a count of
        // 4.
        if (mList.size() >= 20) {
            return 20;
        }

        return mList.size() + 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public OAAnnexBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_add_annex, null);
            holder.picture = (ImageView) view.findViewById(R.id.item_image);
            holder.delete = (ImageView) view.findViewById(R.id.item_delete);
            holder.text = (TextView) view.findViewById(R.id.item_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The last slot is the add cell only while there are fewer than 20 items. With exactly 20,
        // position 19 is a real attachment.
        if (position == getCount() - 1 && mList.size() < 20) {
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_annex);
            holder.text.setText("添加");
        } else {
            OAAnnexBean annexBean = mList.get(position);
            holder.delete.setVisibility(View.VISIBLE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            holder.text.setText(TextUtils.isEmpty(annexBean.name) ? "" : annexBean.name);
        }
        if (mList == null && position == 0 || mList != null && mList.size() <= 20) {
            // The reported position is the adapter position, which equals the index in mList for
            // attachment cells.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onRemoveAnnex(position);
                    }
                }
            });
        }
        // Only the add cell gets a row click. Other cells clear the listener and clickability,
        // because a recycled view may have been the add cell.
        if (position == getCount() - 1 && mList.size() < 20) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    public void setOnAnnexListener(OnAnnexListener listener) {
        this.mOnAnnexListener = listener;
    }

    private class ViewHolder {
        private ImageView picture, delete;
        private TextView text;
    }

    public interface OnAnnexListener {
        void onAddAnnex();

        void onRemoveAnnex(int index);
    }

}
