/*
 * Shows an action menu whose rows pair an icon with a label from the data source. The icons are a
 * fixed sequence of edit, delete, shelf and share drawables. The third row switches label and icon
 * by bShelveStatus, offering either 下架 (take off shelf) or 上架 (put on shelf). The caller supplies
 * the labels in matching order.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;

import java.util.ArrayList;
import java.util.List;

public class MyShopGoodsAdapter extends BaseAbsAdapter<String> {
    
    private List<Integer> mIcons = new ArrayList<Integer>();
    /**
     * True makes the third row offer 下架 with the off-sale icon; false offers 上架 with the on-sale
     * icon.
     */
    private boolean bShelveStatus=false;
    public MyShopGoodsAdapter(Context context) {
        super(context);
    }
    
    /**
     * Does not redraw, so set it before the list is shown or refresh the adapter afterwards.
     */
    public void setShelveStatus(boolean bStatus){
    	bShelveStatus=bStatus;  	
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_text4, null);
            holder.itemImg = (ImageView) convertView.findViewById(R.id.img);
            holder.itemTv = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<String> list = getDataSource();
        
        
        // Four icons are appended on every bind, but get(position) and set(2) only touch the first
        // four indices. For example, after two binds the list holds 8 entries and position 3 still
        // reads the share icon.
        mIcons.add(R.drawable.icon_edit);
        mIcons.add(R.drawable.icon_delete);
        mIcons.add(R.drawable.icon_offsale_b);
        mIcons.add(R.drawable.icon_share);
        // Overwrites index 2 of the data source in place, so the label list needs at least three
        // entries or set throws IndexOutOfBoundsException.
        if(bShelveStatus){
        	list.set(2, "下架");
        	mIcons.set(2, R.drawable.icon_offsale_b);
        }else{
        	list.set(2, "上架");
        	mIcons.set(2, R.drawable.icon_onshare);        	
        }
        
        // The position must be within both the icon list and the label list.
        holder.itemImg.setImageResource(mIcons.get(position));
        holder.itemTv.setText(list.get(position));
        
        return convertView;
    }
    
    private class ViewHolder {
        private ImageView itemImg;
        
        private TextView itemTv;
    }
    
}
