/*
 * Builds the home menu rows. Each row pairs the label at its position in the data source with the
 * icon at the same index in mHomeIcons. Only row 0 can show a new-message badge, whose text is set
 * through setnewmsg.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;

import java.util.List;

public class MainMenuAdapter extends BaseAbsAdapter<String> {

	private String newmsgnum;
	/**
	 * Indexed by row position, so the data source can hold at most five labels before the lookup
	 * goes out of range.
	 */
	private int[] mHomeIcons = { R.drawable.main_tongxunlu_icon,
			R.drawable.main_qunliao_icon, R.drawable.main_shouqian_icon,
			R.drawable.main_saoyisao_icon, R.drawable.main_mingpian_icon };

	public MainMenuAdapter(Context context) {
		super(context);
	}

	/**
	 * Stores the badge text and refreshes the list at once; null or empty text hides the badge.
	 */
	public void setnewmsg(String src) {
		this.newmsgnum = src;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_text4, null);
			holder.itemImg = (ImageView) convertView.findViewById(R.id.img);
			holder.itemTv = (TextView) convertView.findViewById(R.id.text);
			holder.msgtv = (TextView) convertView.findViewById(R.id.new_msg_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<String> items = getDataSource();
		holder.itemImg.setImageResource(mHomeIcons[position]);
		holder.itemTv.setText(items.get(position));
		// The else branch hides the badge on every other row. This is needed because a recycled
		// view may have shown the badge at position 0.
		if (!TextUtils.isEmpty(newmsgnum) && position == 0) {
			holder.msgtv.setText(newmsgnum);
			holder.msgtv.setVisibility(View.VISIBLE);
		} else
			holder.msgtv.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHolder {
		private ImageView itemImg;
		private TextView itemTv;
		private TextView msgtv;
	}
}
