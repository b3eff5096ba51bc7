/*
 * Lists popup choices as text rows, with an optional checkbox per row for multiple selection.
 * Checked states live in a vector parallel to the items, indexed by position, which setMulti(true)
 * fills with false values from the current item count. setState toggles one entry and redraws, and
 * getState joins the checked items into one comma-separated string. The items must therefore be
 * set before setMulti(true), or the vector stays shorter than the list.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;

import java.util.Vector;

public class OAApprovePopupAdapter extends BaseAbsAdapter<String> {
    /**
     * Holds one flag per item at the same index; it is never cleared, only appended to by
     * setMulti.
     */
    private Vector<Boolean> mVector = new Vector<>();
    private boolean isMulti = false;

    public OAApprovePopupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_popup, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isMulti) {
            holder.select.setVisibility(View.VISIBLE);
            // When the vector is empty the checkbox is left in whatever state the recycled row
            // had.
            if (mVector != null && mVector.size() > 0) {
                holder.select.setChecked(mVector.elementAt(position));
            }
        } else {
            holder.select.setVisibility(View.GONE);
        }

        String item = getItem(position);
        holder.text.setText(TextUtils.isEmpty(item) ? "" : item);
        return convertView;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
        if (isMulti) {
            // Appends getCount() false entries; calling it twice with true appends a second run,
            // doubling the vector.
            for (int i = 0; i < getCount(); i++) {
                mVector.add(false);
            }
        }
    }

    /**
     * 获取多选时被选中的数据
     */
    public String getState() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            // Needs at least getCount() entries in the vector, otherwise elementAt throws
            // ArrayIndexOutOfBoundsException.
            Boolean isCheck = mVector.elementAt(i);
            if (isCheck) {
                builder.append(getItem(i));
                builder.append(",");
            }
        }
        // With A and C checked the builder holds "A,C,", and removing the last character gives
        // "A,C"; with nothing checked the result is null.
        String value = builder.toString().trim();
        if (!TextUtils.isEmpty(value) && value.length() >= 1) {
            value = value.substring(0, value.length() - 1);
            if (!TextUtils.isEmpty(value) && value.length() >= 1) {
                return value;
            }
        }
        return null;
    }

    /**
     * 选择一个
     */
    public void setState(int position) {
        // Flips the flag for one position and redraws, so a single tap checks or unchecks the row.
        Boolean flag = mVector.elementAt(position);
        mVector.setElementAt(!flag, position);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView text;
        private CheckBox select;
    }
}
