/*
 * Backs a menu of product types, showing each type's name and highlighting the row at
 * selectedPosition with a different background. The list is held by reference, so getCount and
 * getView read its current contents on each call.
 */
package com.app.tophr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.bean.ProductType;

import java.util.List;

@SuppressLint("InflateParams")
public class NearbyDiningLeftViewAdapter extends BaseAdapter implements ListAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ProductType> shopMenus;
    /**
     * -1 matches no row, so nothing is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;


    /**
     * Changes no view by itself; the list must be rebound for the new highlight to show.
     */
    public void setSelected(int position) {
        selectedPosition = position;
    }

    public NearbyDiningLeftViewAdapter(List<ProductType> shopMenus, Context context) {
        this.shopMenus = shopMenus;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return shopMenus.size();
    }

    @Override
    public Object getItem(int i) {
        return shopMenus.get(i);
    }

    /**
     * The position doubles as the id, so an item's id changes if the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearby_dining_left_view_adapter, null);
        }
        // No holder is kept, so the TextView is looked up on every bind.
        TextView diningNameTv = (TextView) convertView.findViewById(R.id.dining_name_tv);

        diningNameTv.setText(shopMenus.get(position).getTypeName());

        // Both branches set the background, so a recycled row that was highlighted is reset.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.selector_choose_eara_ite);
        } else {
            convertView.setBackgroundResource(R.drawable.filter_main_item_normal);

        }

        return convertView;
    }
}
