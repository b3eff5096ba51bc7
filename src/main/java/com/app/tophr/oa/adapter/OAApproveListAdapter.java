/*
 * Binds approval records to list rows, showing each record's avatar, title, time and a status
 * label coloured by state. Two flags, set through setRemind and setTime before the list draws,
 * choose whether a remind button appears and whether the time shows as a date or a clock time.
 * Remind clicks go to the listener registered with setOnRemindListener. Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAApproveListBean;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.oa.util.OATimeUtils;

public class OAApproveListAdapter extends BaseAbsAdapter<OAApproveListBean> {
    private Resources mResources;

    /**
     * Both flags apply to every row at once, so changing one affects all rows the next time they
     * are bound.
     */
    private boolean isRemind = false;
    private boolean isTime = false;

    public OAApproveListAdapter(Context context) {
        super(context);
        mResources = context.getResources();
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up only once, then stored in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.remind = (TextView) convertView.findViewById(R.id.item_remind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveListBean item = getItem(position);
        // 头像
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        // 标题
        holder.title.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        // 时间
        if (isTime) {
            // With isTime set, a record shows as a date such as 2020-05-01; otherwise only the
            // hour and minute are shown, such as 14:30.
            holder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd"));
        } else {
            holder.time.setText(OATimeUtils.getTime(item.time, "HH:mm"));
        }

        if (isRemind) {
            holder.remind.setVisibility(View.VISIBLE);
            // A new click listener is attached on each bind so it captures the position this row
            // now shows, not the one it showed before recycling.
            holder.remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener registered after the
                    // rows are bound still receives clicks.
                    if (listener != null) {
                        listener.onRemind(getItem(position));
                    }
                }
            });
        } else {
            // GONE also removes the button's space from the layout, not just its visibility.
            holder.remind.setVisibility(View.GONE);
        }

        // status must be empty or an integer string. An empty value maps to -1, which shows no
        // status, and any other non-numeric text makes Integer.valueOf throw NumberFormatException.
        int state = Integer.valueOf(TextUtils.isEmpty(item.status) ? "-1" : item.status);
        // Only 0, 1 and 2 set a label; for example state 1 shows the approved text in green.
        switch (state) {
            case 0:
                holder.status.setText(R.string.pending);
                holder.status.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                break;
            case 1:
                holder.status.setText(R.string.approved);
                holder.status.setTextColor(mResources.getColor(R.color.oa_green_txt));
                break;
            case 2:
                holder.status.setText(R.string.approval_refused);
                holder.status.setTextColor(mResources.getColor(R.color.oa_red_normal));
                break;
            default:
                holder.status.setText("");
                break;
        }
        return convertView;
    }

    /**
     * Stays null until setOnRemindListener is called, and remind clicks are ignored while it is
     * null.
     */
    private OnRemindListener listener;

    public void setOnRemindListener(OnRemindListener listener) {
        this.listener = listener;
    }

    public interface OnRemindListener {
        void onRemind(OAApproveListBean item);
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView status;
        private TextView time;
        private TextView remind;
    }
}
