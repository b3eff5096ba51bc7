/*
 * Shows shop members as rows with an avatar, a name, a role label and, unless single mode is on, a
 * checkbox whose state is kept in a map keyed by member. Callers fill the rows through setdata or
 * updateListView, which replace the backing list's contents in place and redraw. Each checkbox
 * change writes the member's new state into selectMap, and getSelectMap hands out that live map so
 * the caller can read which members were ticked. Every bind reads the map back to set the box.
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

public class MyShopAttendanceSelectMemberAdapter extends BaseAdapter {

	private Context mContext;

	private boolean isSingle = false;
	
	private ArrayList<ShopUserMember> mList = new ArrayList<ShopUserMember>();

	private boolean mAuthVisibleAuth = false;

	/**
	 * Checked state per member. A member shows as checked only when it maps to Boolean.TRUE, so a
	 * missing key and a false value look the same. Lookups go through ShopUserMember's equals and
	 * hashCode, as HashMap requires.
	 */
	private Map<ShopUserMember, Boolean> selectMap = new HashMap<ShopUserMember, Boolean>();

	public void setSingle(boolean isSingle) {
		this.isSingle = isSingle;
	}

	public Map<ShopUserMember, Boolean> getSelectMap() {
		return selectMap;
	}

	/**
	 * Stores the caller's map object itself, so later ticks write straight into it, then redraws
	 * so every visible row reflects the new states.
	 */
	public void setSelectMap(Map<ShopUserMember, Boolean> selectMap) {
		this.selectMap = selectMap;
		notifyDataSetChanged();
	}

	public MyShopAttendanceSelectMemberAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setAuthVisibleAuth(boolean mAuthVisibleAuth) {
		this.mAuthVisibleAuth = mAuthVisibleAuth;
	}

	/**
	 * Clears the existing list in place and copies the new items, so the reference returned by
	 * getDatasource stays the same object. A null or empty argument leaves the list empty.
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
	 * Same replace-and-refresh steps as setdata, taking an ArrayList.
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

		// Every call inflates a fresh row and ignores convertView, so no checkbox state or
		// listener from an earlier row carries over.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_shop_member_adapter, null);
		holder.avatar = (ImageView) view.findViewById(R.id.item_avatar);
		holder.name = (TextView) view.findViewById(R.id.item_name);
		holder.auth = (TextView) view.findViewById(R.id.item_charger);
		holder.selectBtn = (CheckBox) view.findViewById(R.id.item_member_ck);

		view.setTag(holder);
		
		final ShopUserMember item = getItem(position);
		Glide.with(mContext).load(item.getAvatar())
				.placeholder(R.drawable.com_default_head_ic)
				.error(R.drawable.com_default_head_ic).into(holder.avatar);

		if (isSingle) {
			holder.selectBtn.setVisibility(View.GONE);
		} else {
			holder.selectBtn.setVisibility(View.VISIBLE);
			// With an empty map the box keeps the unchecked-or-checked state the freshly inflated
			// layout gives it.
			if (selectMap != null && selectMap.size() > 0) {

				
				// Boolean.TRUE.equals treats a missing key (null) as unchecked without unboxing a
				// null.
				if (Boolean.TRUE.equals(selectMap.get(item))) {
					holder.selectBtn.setChecked(true);
				} else {
					holder.selectBtn.setChecked(false);
				}

			}

		}

		holder.name.setText(item.getName());
		 

		holder.selectBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// HashMap.put on an existing key keeps the old key object, so removing
						// first makes this item the stored key. Unticking stores false rather than
						// deleting the entry.
						if (selectMap.containsKey(item)) {
							selectMap.remove(item);
						}
						selectMap.put(item, isChecked);

					}
				});

		 
		// The role label appears only for roles 1 and 2. Its text is still set for other roles but
		// stays hidden.
		holder.auth.setVisibility(item.getCurrent_role() == 1
				|| item.getCurrent_role() == 2 ? View.VISIBLE : View.GONE);
		holder.auth.setText(item.getRole_name());

		return view;
	}

}
