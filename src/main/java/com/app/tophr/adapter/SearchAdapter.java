/*
 * Lists place search results and keeps one selected position, which a row tap sets and getSelectPs
 * reads back.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;

/** Places found by a search: title and address; the selected one (setSelectPs) is marked. */
public class SearchAdapter extends BaseAbsAdapter<PoiItem> {
    /**
     * -1 means nothing is selected.
     */
    private int mSelectPs = -1;

    public SearchAdapter(Context context) {
        super(context);
    }

    public void setSelectPs(int position) {
        mSelectPs = position;
        notifyDataSetChanged();
    }

    public int getSelectPs() {
        return mSelectPs;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text2, parent, false);
        }
        PoiItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.text)).setText((position == mSelectPs ? "✓ " : "")
                + item.getTitle() + (item.getSnippet() == null ? "" : "\n" + item.getSnippet()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is by index, not by item; tapping the selected row again keeps it
                // selected, and each tap redraws all rows so the mark moves.
                setSelectPs(position);
            }
        });
        return convertView;
    }
}
