/*
 * Lists treasure-sending records, one TreasureOutBean per row, showing the add time, the remaining
 * count and the total amount. The views are found once per row and kept in a ViewHolder for reuse.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.DiscoverTreasureRecordBean;

public class MySendTreasureRecordAdapter extends BaseAbsAdapter<DiscoverTreasureRecordBean.TreasureOutBean>{

    public MySendTreasureRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_send_treasure_record ,null);
            holder.time = (TextView)convertView.findViewById(R.id.item_time_tv);
            holder.num = (TextView)convertView.findViewById(R.id.item_num_tv);
            holder.money = (TextView)convertView.findViewById(R.id.item_total_money);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read after the view is ready, and all three texts are overwritten so reused
        // rows stay in sync.
        DiscoverTreasureRecordBean.TreasureOutBean bean = getItem(position);

        holder.time.setText(bean.getAdd_time());
        // Wraps the remaining count as "剩余N个", so a last_num of 3 shows "剩余3个".
        holder.num.setText("剩余"+bean.getLast_num()+"个");
        // The amount gets a yuan suffix, so an amount of 10 shows "10元".
        holder.money.setText(bean.getAmount()+"元");
        return convertView;
    }

    private class ViewHolder {
        private TextView num;
        private  TextView money;
        private TextView time;

    }
}
