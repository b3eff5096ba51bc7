/*
 * Shows a checkable list of members with avatar and name, and keeps each row's checked state in a
 * Vector parallel to the data source, reset to all unchecked whenever new data is set. Callers
 * toggle a row with setState, then read the checked or unchecked member ids as comma-separated
 * strings. Tapping an avatar opens a member detail screen chosen by the member's friend flag.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.oa.bean.OAPermissionUserListBean;
import com.app.tophr.oa.util.OAImageLoader;

import java.util.List;
import java.util.Vector;

public class OAPermissionListAdapter extends BaseAbsAdapter<OAPermissionUserListBean> {

    /**
     * One flag per data item, indexed the same as the data source; true means the row is checked.
     */
    private Vector<Boolean> vector;

    public OAPermissionListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDataSource(List<OAPermissionUserListBean> data) {
        super.setDataSource(data);
        if (vector == null) {
            vector = new Vector<Boolean>();
        } else {
            vector.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            vector.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.select.setVisibility(View.VISIBLE);
        // The checkbox only mirrors the stored flag, which changes only through setState; setting
        // it on every bind stops a recycled row from showing another row's state.
        holder.select.setChecked(vector.elementAt(position));

        final OAPermissionUserListBean bean = getItem(position);
        // An empty or null name is shown as an empty string.
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing with the literal first means a null friend flag simply counts as not
                // "1" and opens the stranger screen.
                if ("1".equals(bean.friend)) {
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", bean.member_id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Joins the member ids of checked rows in list order. For ids a, b, c with only b and c
     * checked, the builder holds "b,c," and the trailing comma is cut, giving "b,c"; with nothing
     * checked it returns "".
     */
    public String getState() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < vector.size(); i++) {
            if (vector.elementAt(i)) {
                builder.append(getDataSource().get(i).member_id);
                builder.append(",");
            }
        }
        if (builder.length() < 1) {
            return "";
        }
        // Drops the last character, which is the comma after the final id.
        builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        return builder.toString().trim();
    }

    /**
     * Mirror of getState for rows whose flag is false; with nothing checked it lists every id, and
     * with everything checked it returns "".
     */
    public String getunselect() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < vector.size(); i++) {
            if (!vector.elementAt(i)) {
                builder.append(getDataSource().get(i).member_id);
                builder.append(",");
            }
        }
        if (builder.length() < 1) {
            return "";
        }
        builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        return builder.toString().trim();
    }

    /**
     * Flips the flag at index i and redraws so the row's checkbox follows; i must be a valid index
     * into the current data.
     */
    public void setState(int i) {
        vector.setElementAt(!vector.elementAt(i), i);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private CheckBox select;

    }
}
