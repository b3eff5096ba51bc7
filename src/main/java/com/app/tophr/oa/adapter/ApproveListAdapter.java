/*
 * Lists approval flow entries with the applicant's avatar, a title, a status line, a date, a
 * reminder clock icon and a new-message badge. getView parses the bean's string type, status and
 * checkStatus into ints. It uses type and status to pick the status text and color through
 * setResult. The clock shows only for pending entries of type 1, and its tap is passed to
 * OnClockListener. Tapping the avatar opens a friend or stranger profile screen, chosen by the
 * bean's friend flag. setshownewtis turns the badge off or on for all rows and redraws the list.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.oa.bean.ApproveListBean;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.oa.util.OATimeUtils;

/**
 * 审批流程列表
 */
public class ApproveListAdapter extends BaseAbsAdapter<ApproveListBean> {

    private OnClockListener mOnClockListener;

    public ApproveListAdapter(Context context) {
        super(context);
    }

    /**
     * When false, the badge is hidden on every row whatever the bean's flags say.
     */
    private boolean isshownewtag = true;


    public void setshownewtis(boolean show) {
        this.isshownewtag = show;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_approve_list, null);
            holder.image = (ImageView) view.findViewById(R.id.item_image);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.result = (TextView) view.findViewById(R.id.item_result);
            holder.time = (TextView) view.findViewById(R.id.item_time);
            holder.clock = (ImageView) view.findViewById(R.id.item_clock);
            holder.messagetag = (ImageView) view.findViewById(R.id.item_latest);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ApproveListBean bean = getItem(i);
        // A null or empty field is read as -1, which matches no case below. A non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(TextUtils.isEmpty(bean.type) ? "-1" : bean.type);
        int status = Integer.valueOf(TextUtils.isEmpty(bean.status) ? "-1" : bean.status);
        int checkStatus = Integer.valueOf(TextUtils.isEmpty(bean.checkStatus) ? "-1" : bean.checkStatus);
        // Types 1 and 2 share the status-based result text. Type 3 is a notification with a fixed
        // label. Any other type sets neither the title nor the result.
        switch (type) {
            case 1:
                holder.title.setText(bean.member_name + bean.title);
                setResult(holder, status, type);
                break;
            case 2:
                holder.title.setText(bean.member_name + bean.title);
                setResult(holder, status, type);
                break;
            case 3:  //知会
                holder.title.setText(bean.member_name + bean.title);
                holder.result.setText("知会您的");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
        }
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        // The clock shows only for type 1 with status 0, which setResult labels 等待审批. The bean is
        // kept in the clock's tag, so the click handler reads the entry of the row the view
        // belongs to now.
        if (type == 1 && status == 0) {
            holder.clock.setVisibility(View.VISIBLE);
            holder.clock.setTag(bean);
            holder.clock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClockListener != null) {
                        ApproveListBean bean = (ApproveListBean) view.getTag();
                        mOnClockListener.onClock(bean);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the clock's space, so titles line up across rows.
            holder.clock.setVisibility(View.INVISIBLE);
        }
        if (isshownewtag ) {
            // The badge shows when either is_new or new_read is non-zero. It is hidden only when
            // both are zero.
            if (bean.is_new == 0 && bean.new_read == 0) {
                holder.messagetag.setVisibility(View.GONE);
            } else {
                holder.messagetag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.messagetag.setVisibility(View.GONE);

        }
        // The bean is stored in the tag, so after recycling the click reads the row's current
        // entry.
        holder.image.setTag(bean);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApproveListBean bean = (ApproveListBean) view.getTag();
                // A friend value of "1" opens RongPersonDetailActivity. Any other value, including
                // null, opens the stranger screen. Both screens get the member id under
                // extra:member_id.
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
        OAImageLoader.displayImage(bean.avatar, holder.image);
        return view;
    }

    /**
     * 设置显示类型
     *
     * @param type  (审批类型)
     * @param resul (审批状态)
     */
    private void setResult(ViewHolder holder, int resul, int type) {
        // Status 0 means pending, and 1 to 3 are finished outcomes. Any other value leaves the
        // result text and color as they were.
        switch (resul) {
            case 0:
                holder.result.setText("等待审批");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_gray_txt));
                break;
            case 1:
                holder.result.setText("审批完成(同意)");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 2:
                holder.result.setText("审批完成(拒绝)");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_red_normal));
                break;
            case 3:
                holder.result.setText("审批完成(转交)");
                holder.result.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
        }
    }

    public void setOnClockListener(OnClockListener listener) {
        this.mOnClockListener = listener;
    }

    private class ViewHolder {
        private ImageView image;   //头像
        private ImageView clock;   //闹钟
        private TextView title, result, time;
        private ImageView messagetag;//消息tag
    }

    public interface OnClockListener {
        void onClock(ApproveListBean bean);
    }

}
