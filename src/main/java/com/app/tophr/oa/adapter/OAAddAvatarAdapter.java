/*
 * Shows chosen members as avatar cells in a RecyclerView, with a trailing add cell in multi-select
 * mode. setData replaces the adapter's own list, getItemCount works out the cell count from the
 * list size and the radio flag, and each holder's setData decides per position whether it draws a
 * member or the add cell. Taps go back through OnAddDataListener: the add cell calls onAddData and
 * a delete badge calls onRemoveData with the bound position. The adapter never edits its list on
 * these callbacks itself.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 成员头像列表适配器，末尾带添加按钮
 */
public class OAAddAvatarAdapter extends RecyclerView.Adapter<OAAddAvatarAdapter.AvatarHolder> {
	private OnAddDataListener mListener;
	private Context mContext;
	/**
	 * Single-select mode: exactly one cell, showing the first member, with no add cell.
	 */
	private boolean radio = false;
	private ArrayList<OAMemberListBean> mList;

	public interface OnAddDataListener {
		void onAddData();
		
		void onRemoveData(int position);
	}

	public OAAddAvatarAdapter(OnAddDataListener listener,Context context) {
		mListener = listener;
		mContext = context;
	}
	
	/**
	 * 设置是否是单选
	 * 
	 * @param b
	 */
	public void setRadio(boolean b) {
		radio = b;
	}

	/**
	 * Copies the items into the adapter's own list, which is created on the first call, so later
	 * changes to the caller's list are not seen until setData is called again.
	 */
	public void setData(ArrayList<OAMemberListBean> list) {
		if (mList == null) {
			mList = new ArrayList<OAMemberListBean>();
		}

		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live internal list, or null before the first setData.
	 */
	public ArrayList<OAMemberListBean> getmList() {
		return mList;
	}

	@Override
	public int getItemCount() {
		// Empty or null list gives 1 (the add cell only), and radio mode gives 1. Otherwise 3
		// members give 4 cells, with index 3 as the add cell.
		return (mList == null || mList.size() == 0) ? 1 : radio ? 1 : mList.size() + 1;
	}

	@Override
	public void onBindViewHolder(AvatarHolder holder, int position) {
		holder.setData(position);
	}

	@Override
	public AvatarHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_avatar,
				null);
		return new AvatarHolder(view);
	}

	protected class AvatarHolder extends RecyclerView.ViewHolder {
		private TextView name;
		private ImageView avatar,delete;

		public AvatarHolder(View view) {
			super(view);
			avatar = (ImageView) view.findViewById(R.id.item_avatar);
			delete = (ImageView) view.findViewById(R.id.item_delete);
			name = (TextView) view.findViewById(R.id.item_name);
		}

		public void setData(final int position) {
			// With no members the single cell is the add cell, in either mode.
			if (mList == null || mList.size() == 0) {
				delete.setVisibility(View.GONE);
				avatar.setImageResource(R.drawable.oa_icon_add);
				name.setText(R.string.add);
			} else {
				if (radio) {// 单选
					delete.setVisibility(View.VISIBLE);
					
					// In radio mode the count is 1, so position is 0 and the first member is
					// shown.
					OAMemberListBean members = mList.get(position);
					name.setText(
							TextUtils.isEmpty(members.name) ? "" : members.name);
					Glide.with(mContext).load(members.avatar)
							.placeholder(R.drawable.com_default_head_ic)
							.error(R.drawable.com_default_head_ic).into(avatar);
				} else {//多选
					// The last cell is the add cell: with 3 members getItemCount() is 4, so
					// position 3 matches.
					if (getItemCount() - 1 == position) {
						delete.setVisibility(View.GONE);
						avatar.setImageResource(R.drawable.oa_icon_add);
						name.setText(R.string.add);
					} else {
						delete.setVisibility(View.VISIBLE);
						
						OAMemberListBean members = mList.get(position);
						name.setText(
								TextUtils.isEmpty(members.name) ? "" : members.name);
						Glide.with(mContext).load(members.avatar)
								.placeholder(R.drawable.com_default_head_ic)
								.error(R.drawable.com_default_head_ic).into(avatar);
					}
				}
			}

			// Set again on every bind, so the captured position is the one this view now shows.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// In multi-select, position equal to mList.size() is the add cell, the same
					// cell as getItemCount()-1; taps on member cells do nothing here.
					if (mListener != null) {
						if (mList == null || mList.size() == 0) {
							mListener.onAddData();
						} else if (mList.size() == position && !radio) {
							// 添加成员一栏
							mListener.onAddData();
						}
					}
				}
			});
			// The badge is GONE on add cells, so it can only be tapped on a member cell.
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onRemoveData(position);
					}
				}
			});
		}
	}
}
