/*
 * Shows group types as rows, each with an icon picked from a caller-supplied resource array, a
 * name, and a check mark on the one whose id equals the current label. The id string serves both
 * as the array index and as the value compared with the label.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.group.entity.GroupTypeBean;

public class NearbyCameraLableAdapter extends BaseAbsAdapter<GroupTypeBean> {

	/**
	 * Id of the checked type. It has to be set through setLable before the first row is bound,
	 * because getView calls equals on it.
	 */
	private String lable;
	public NearbyCameraLableAdapter(Context context,int[] nearTypeRes) {
		super(context);
		mNearTypeRes = nearTypeRes;
	}
	// 分类样式列表
	private int[] mNearTypeRes;

	/**
	 * Only stores the value; visible rows keep their old check mark until the list rebinds, for
	 * example after notifyDataSetChanged.
	 */
	public void setLable(String lable) {
		this.lable = lable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupTypeBean item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.choice_group_type_nearby_item, null);
			holder.groupTypeImage = (ImageView) convertView
					.findViewById(R.id.group_type_image);
			holder.groupTypeNameTv = (TextView) convertView
					.findViewById(R.id.group_type_name_tv);
			holder.gouImg = (ImageView) convertView.findViewById(R.id.gou_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The id is parsed as an int and used as an index, so id "2" shows mNearTypeRes[2]. A
		// non-numeric id, or one outside the array's range, throws.
		holder.groupTypeImage.setImageResource(mNearTypeRes[Integer.parseInt(item.getId())]);
		holder.groupTypeNameTv.setText(item.getName());
		
		// Both branches set visibility, so a recycled row drops a stale check mark.
		if (lable.equals(item.getId())) {
			holder.gouImg.setVisibility(View.VISIBLE);
		}else{
			holder.gouImg.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final class Holder {
		public ImageView groupTypeImage;
		public TextView groupTypeNameTv;
		public ImageView gouImg;
	}

}
