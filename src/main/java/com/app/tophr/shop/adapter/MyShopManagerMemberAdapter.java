/*
 * Shows shop members as recycled rows with an avatar, a name, a role label and, in multi-select
 * mode, a checkbox. The checkbox state lives in selectMap, keyed by member. Tapping the box or
 * anywhere on the row updates it, and each bind reads it back to set the box. Lists are loaded
 * through setdata or updateListView, and getSelectMap exposes the live map to the caller.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.shop.bean.ShopUserMember;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShopManagerMemberAdapter extends BaseAdapter {

	private Context mContext;

	private boolean isSingle = false;
	
	private ArrayList<ShopUserMember> mList = new ArrayList<ShopUserMember>();

	private boolean mAuthVisibleAuth = false;

	/**
	 * A member counts as selected only when it maps to Boolean.TRUE. Lookups rely on
	 * ShopUserMember's equals and hashCode.
	 */
	private Map<ShopUserMember, Boolean> selectMap = new HashMap<ShopUserMember, Boolean>();

	public void setSingle(boolean isSingle) {
		this.isSingle = isSingle;
	}

	public Map<ShopUserMember, Boolean> getSelectMap() {
		return selectMap;
	}

	/**
	 * Keeps the caller's map object, so later ticks write into it, then redraws the visible rows
	 * from it.
	 */
	public void setSelectMap(Map<ShopUserMember, Boolean> selectMap) {
		this.selectMap = selectMap;
		notifyDataSetChanged();
	}

	public MyShopManagerMemberAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setAuthVisibleAuth(boolean mAuthVisibleAuth) {
		this.mAuthVisibleAuth = mAuthVisibleAuth;
	}

	/**
	 * Empties the list in place and copies the new members, so getDatasource's reference stays
	 * valid. Null or empty input leaves no rows.
	 */
	public void setdata(List<ShopUserMember> list) {
		if (this.mList != null && this.mList.size() > 0) {
			this.mList.clear();
		}
		if (list != null && list.size() > 0) {
			this.mList.addAll(list);
		}

		notifyDataSetChanged();
	}

	public ArrayList<ShopUserMember> getDatasource() {
		return this.mList;

	}

	/**
	 * Same in-place replace and redraw as setdata, for an ArrayList argument.
	 */
	public void updateListView(ArrayList<ShopUserMember> list) {

		if (this.mList != null && this.mList.size() > 0) {
			this.mList.clear();
		}
		if (list != null && list.size() > 0) {
			this.mList.addAll(list);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mList != null ? this.mList.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ShopUserMember getItem(int position) {
		return this.mList.get(position);
	}

	private class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView auth;
		CheckBox selectBtn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		
		// A new row is inflated only when none is offered for reuse. Otherwise its cached views
		// come back from the tag.
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shop_member_adapter, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.auth = (TextView) convertView.findViewById(R.id.item_charger);
			viewHolder.selectBtn = (CheckBox) convertView.findViewById(R.id.item_member_ck);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		final ShopUserMember item = getItem(position);
		Glide.with(mContext).load(item.getAvatar())
				.placeholder(R.drawable.com_default_head_ic)
				.error(R.drawable.com_default_head_ic).into(viewHolder.avatar);

		// detach the recycled row's listener so restoring the state doesn't touch the previous item
		viewHolder.selectBtn.setOnCheckedChangeListener(null);

		if (isSingle) {
			viewHolder.selectBtn.setVisibility(View.GONE);
		} else {
			viewHolder.selectBtn.setVisibility(View.VISIBLE);
			if (selectMap != null && selectMap.size() > 0) {

				
				// Boolean.TRUE.equals maps a missing or false entry to unchecked without unboxing
				// null.
				if (Boolean.TRUE.equals(selectMap.get(item))) {
					viewHolder.selectBtn.setChecked(true);
				} else {
					viewHolder.selectBtn.setChecked(false);
				}

			} else {
				// A recycled row may still be ticked from another member, so an empty map must
				// clear it explicitly.
				viewHolder.selectBtn.setChecked(false);
			}

		}

		viewHolder.name.setText(item.getName());
		 

		viewHolder.selectBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Removing first makes this item the stored key, because put alone keeps
						// the old key object. Unticking records false instead of dropping the
						// entry.
						if (selectMap.containsKey(item)) {
							selectMap.remove(item);
						}
						selectMap.put(item, isChecked);

					}
				});

		 
		// The role label is visible only for roles 1 and 2, though its text is set for everyone.
		viewHolder.auth.setVisibility(item.getCurrent_role() == 1
				|| item.getCurrent_role() == 2 ? View.VISIBLE : View.GONE);
		viewHolder.auth.setText(item.getRole_name());
		 
		// Toggling the box fires its checked listener, so a row tap updates selectMap through the
		// same path as tapping the box.
		if(!isSingle){
			// Copied to a final local so the anonymous click listener can capture it.
			final ViewHolder holder = viewHolder;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.selectBtn.toggle();					
				}
			});
		}		

		return convertView;
	}

}
