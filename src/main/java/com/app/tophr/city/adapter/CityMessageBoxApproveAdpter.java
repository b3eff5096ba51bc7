/*
 * Binds approval entries to list rows, showing the entry time twice, its title as the type, a
 * result word and a status sentence. getView fills the plain fields, then initContent builds the
 * sentence from bean.type, using initApplyState for types 1 and 3 and initApproverState for type
 * 2. As a side effect, initApplyState turns bean.status into a word and recolours the result view.
 * The ViewHolder keeps the result view's colours as inflated, so every bind can restore them.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.ApproveListBean;
import com.app.tophr.oa.util.OATimeUtils;

public class CityMessageBoxApproveAdpter extends BaseAbsAdapter<ApproveListBean> {

    public CityMessageBoxApproveAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_approve_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.startTimeTv = (TextView) convertView.findViewById(R.id.start_time_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.approveResultTv = (TextView) convertView.findViewById(R.id.approve_result_tv);
            // These colours are captured once at inflation, before any recolouring, so
            // initApplyState can reset a recycled row to the layout's colour. Without them, a row
            // that once showed red would stay red for a pending entry.
            holder.defaultResultColors = holder.approveResultTv.getTextColors();
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApproveListBean data = getItem(position);
        if (data == null) return convertView;

        holder.timeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));
        holder.typeTv.setText(data.title);
        // Both time views get the same value, formatted from data.time.
        holder.startTimeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));

        initContent(holder, data);

        return convertView;
    }

    /**
     * 初始化内容
     */
    private void initContent(ViewHolder holder, ApproveListBean bean) {
        // initApplyState also colours the result view: green or red for status 1 and 2, and the
        // layout's original colour for other values.
        holder.approveResultTv.setText(initApplyState(bean, holder));
        // Integer.valueOf turns the type into a number for the switch, and a type other than 1, 2
        // or 3 sets no status text here. Example: type 1 with title T and status 1 gives 你的T已通过,
        // and the result view turns green.
        switch (Integer.valueOf(bean.type)) {
            case 1:
                //申请
                holder.statusTv.setText("你的" + bean.title + initApplyState(bean, holder));
                break;
            case 2:
                //审批
                holder.statusTv.setText(bean.member_name + bean.title + initApproverState(bean));
                break;
            case 3:
                // Type 3 appends a fixed suffix after the applicant's state word.
                holder.statusTv.setText(bean.member_name + bean.title + initApplyState(bean, holder) + ",知会你一声。");
                break;
        }
    }

    /**
     * 申请者的状态
     */
    private String initApplyState(ApproveListBean bean, ViewHolder holder) {
        String status = "";
        // The colour is reset first, so status 0 or any unmatched value shows the default colour
        // even on a reused row.
        holder.approveResultTv.setTextColor(holder.defaultResultColors);
        // Status 0, 1 and 2 map to waiting, passed and refused, and any other value yields an
        // empty string.
        switch (Integer.valueOf(bean.status)) {
            case 0:
                status = "等待审批";
                break;
            case 1:
                holder.approveResultTv.setTextColor(mContext.getResources().getColor(R.color.green));
                status = "已通过";
                break;
            case 2:
                holder.approveResultTv.setTextColor(mContext.getResources().getColor(R.color.red));
                status = "已拒绝";
                break;
        }
        return status;
    }

    /**
     * 审批者的状态
     */
    private String initApproverState(ApproveListBean bean) {
        String status = "";
        // Unlike initApplyState, this touches no view and also knows status 3 (已转交). Other values
        // give an empty string.
        switch (Integer.valueOf(bean.status)) {
            case 0:
                status = "正在等待审批";
                break;
            case 1:
                status = "已通过";
                break;
            case 2:
                status = "已被拒绝";
                break;
            case 3:
                status = "已转交";
                break;
        }
        return status;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView typeTv;
        private TextView startTimeTv;
        private TextView approveResultTv;
        /**
         * Holds the result view's colours as inflated and is the target each bind resets to.
         */
        private ColorStateList defaultResultColors;
    }
}
