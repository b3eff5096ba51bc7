/*
 * Binds policy titles to oa_item_policy rows and shows each row's drag handle only while drag mode
 * is on.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAPolicyListBean;

/**
 * Policy rows: the title, and in drag mode the drag handle (item_drag).
 */
public class OAPolicyAdapter extends BaseAbsAdapter<OAPolicyListBean> {
    private boolean mDrag;
    private boolean mLatest;

    public OAPolicyAdapter(Context context) {
        super(context);
    }

    /** Whether the newest rows are marked; the manage screen marks none. */
    public void setLatest(boolean latest) {
        mLatest = latest;
    }

    public boolean getDrag() {
        return mDrag;
    }

    /**
     * Only the flag changes here; rows already on screen keep their handle state until the list
     * rebinds them, for example after notifyDataSetChanged.
     */
    public void setDrag(boolean drag) {
        mDrag = drag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_policy, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_title)).setText(getItem(position).title);
        // Visibility is set both ways on every bind, so a recycled row never keeps a handle left
        // over from the other mode.
        convertView.findViewById(R.id.item_drag).setVisibility(mDrag ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
