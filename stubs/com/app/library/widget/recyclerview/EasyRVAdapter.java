/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list, each row inflated from the first layout given. */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    protected Context mContext;
    protected List<T> mList;
    private final int[] mLayoutIds;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
        mLayoutIds = layoutIds;
    }

    protected abstract void onBindData(EasyRVHolder holder, int position, T item);

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) return new EasyRVHolder(mFooterView);
        return new EasyRVHolder(LayoutInflater.from(mContext).inflate(mLayoutIds[0], parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        if (position >= mList.size()) return;
        onBindData(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mFooterView == null ? 0 : 1);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private static final int FOOTER = -1;
    private android.view.View mFooterView;

    @Override
    public int getItemViewType(int position) {
        return position >= mList.size() ? FOOTER : 0;
    }

    /** Adds a last row inflated from the layout, after the items, and returns its view. */
    public android.view.View setFooterView(int layoutId) {
        mFooterView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
        return mFooterView;
    }

    public T getData(int position) {
        return mList.get(position);
    }

    public List<T> getDataList() {
        return mList;
    }

    public int getDataSize() {
        return mList.size();
    }
}
