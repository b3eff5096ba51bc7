/*
 * Lists business activity rules as rows of two values, the entity's price and amount. The data
 * list, getItem and mInflater come from BaseAbsAdapter. Rows are recycled through a Holder kept in
 * the view tag, so each bind only rewrites the two texts.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.BusinessActivitiesAddPrenfent;

public class MyShopBusinessActivitiesAdapter extends BaseAbsAdapter<BusinessActivitiesAddPrenfent> {
    
    public MyShopBusinessActivitiesAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessActivitiesAddPrenfent entity = getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.busiess_activities_tem, null);
            holder.fullTv = (TextView)convertView.findViewById(R.id.full_tv);
            holder.lessTv = (TextView)convertView.findViewById(R.id.less_tv);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        
        // Concatenating with an empty string yields a String for any field type, so setText never
        // treats a number as a string resource id.
        holder.fullTv.setText(""+entity.price);
        holder.lessTv.setText(""+entity.amount);
        return convertView;
    }
    
    /**
     * Caches the two text views so a recycled row skips findViewById.
     */
    private class Holder{
        private TextView fullTv;
        private TextView lessTv;
    }
    
}
