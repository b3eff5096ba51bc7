/*
 * Binds a list of strings to rows that each show an icon and a label, and picks the icon source by
 * the mode set through setType. Modes 1, 3 and 4 take the icon from a fixed array by row position.
 * Modes 2, 5 and 6 take it from a small list and first rewrite row 0's label and icon from the
 * isOpen flag. setType and setOpen must be called before the list draws, because getView reads
 * them on every bind.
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

public class MyCompanySelectTypeAdapter extends BaseAbsAdapter<String> {
	/**
	 * Mode 1 indexes this array by row position, so the data source may hold at most seven entries
	 * in that mode.
	 */
	private int[] mIcon = { R.drawable.icon_store,
			R.drawable.icon_company, R.drawable.shop_icon_team, R.drawable.shop_icon_news,
			R.drawable.icon_community, R.drawable.icon_forum,R.drawable.icon_group};
	 /**
	  * Mode 3 icons by position; two entries, so at most two rows.
	  */
	 private int[] mArticleIcons={R.drawable.shop_icon_preview,R.drawable.shop_icon_publish};
	 /**
	  * Mode 4 icons by position; four entries, so at most four rows.
	  */
	 private int[] mHomeIcons={R.drawable.home_chat,R.drawable.home_money,R.drawable.home_scan,R.drawable.home_card};
	/**
	 * Defaults to 0, which matches no case, so rows then show only text and keep whatever image
	 * the view already had.
	 */
	private int mType;
	private boolean isOpen;
	private int from;
	/**
	 * Filled on the first getView with two icons, so modes 2, 5 and 6 support at most two rows;
	 * slot 0 is then overwritten by the open or closed icon.
	 */
	private List<Integer> mIcons=new ArrayList<Integer>();

	public MyCompanySelectTypeAdapter(Context context) {
		super(context);
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setType(int type) {
		mType = type;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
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
		List<String> mData = getDataSource();
		 if (mIcons.isEmpty()) {
			 mIcons.add(R.drawable.icon_edit);
			 mIcons.add(R.drawable.icon_delete);
		 }
	 switch (mType) {
		case 1:
			holder.itemImg.setImageResource(mIcon[position]);
			break;
		case 2:
			if (from == 1) {
				if (isOpen) {
					// Writes into the adapter's own data list, so the new label stays there;
					// binding any row updates entry 0, but row 0 shows it only when it is redrawn.
					mData.set(0, "开启");
					mIcons.set(0, R.drawable.icon_company);
				} else {
					mData.set(0, "关闭");
					mIcons.set(0, R.drawable.icon_close);
				}
			} else {
				if (isOpen) {
					mData.set(0, "开启");
					mIcons.set(0, R.drawable.icon_company);
				} else {
					mData.set(0, "关闭");
					mIcons.set(0, R.drawable.icon_close);
				}
			}
			holder.itemImg.setImageResource(mIcons.get(position));
			break;

		case 3:
			holder.itemImg.setImageResource(mArticleIcons[position]);
			break;
		 case 4:
			 holder.itemImg.setImageResource(mHomeIcons[position]);
			 break;
		case 5:
			if (isOpen) {
				mData.set(0, "开启");
				mIcons.set(0, R.drawable.icon_company);
			} else {
				mData.set(0, "关闭");
				mIcons.set(0, R.drawable.icon_close);
			}
			holder.itemImg.setImageResource(mIcons.get(position));
			break;
		case 6:
			if (isOpen) {
				mData.set(0, "开启");
				mIcons.set(0, R.drawable.icon_company);
			} else {
				mData.set(0, "关闭");
				mIcons.set(0, R.drawable.icon_close);
			}
			holder.itemImg.setImageResource(mIcons.get(position));
			break;
		}

		holder.itemTv.setText(mData.get(position));
		return convertView;
	}

	private class ViewHolder {
		private ImageView itemImg;
		private TextView itemTv;
	}
}
