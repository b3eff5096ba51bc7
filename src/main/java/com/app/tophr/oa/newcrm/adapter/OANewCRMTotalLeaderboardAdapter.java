/*
 * Fills each row of the deals leaderboard with one line of text built from a BusinessRankListBean;
 * the place number comes from the row's position, not from the bean.
 */
package com.app.tophr.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.newcrm.bean.BusinessRankListBean;

/** The top places of the deals leaderboard: place, member and amount ("虚位以待" when empty). */
public class OANewCRMTotalLeaderboardAdapter<T extends BusinessRankListBean> extends BaseAbsAdapter<T> {

    public OANewCRMTotalLeaderboardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back by the list is reused; only a fresh row is inflated from
        // oa_item_text2.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text2, parent, false);
        }
        // Position 0 with member X and amount 300 reads "No.1 X 300"; an empty or null member name
        // drops the amount and shows the placeholder text after the number.
        T bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.text)).setText("No." + (position + 1) + " "
                + (TextUtils.isEmpty(bean.getMember_name()) ? "虚位以待" : bean.getMember_name() + " " + bean.getAmount()));
        return convertView;
    }
}
