/*
 * Renders announcement rows with the first picture, title, author and date, plus a delete button.
 * Items come from BaseAbsAdapter, and views are reused through a ViewHolder kept in the row tag. A
 * delete tap only reports the row position through OnDeleteListener, and nothing happens until
 * setOnDeleteListener has been called.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.RoundRectImageView;

/**
 * 公告通知列表
 */
public class OAAnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {
	private OnDeleteListener listener;

	public OAAnnouncementAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_announment, null);

			holder.image = (RoundRectImageView) convertView.findViewById(R.id.item_announment_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_announment_title);
			holder.dept = (TextView) convertView.findViewById(R.id.item_announment_dept);
			holder.time = (TextView) convertView.findViewById(R.id.item_announment_time);
			holder.delete = (ImageView) convertView.findViewById(R.id.item_announment_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OAAnnouncementListBean.Data data = getItem(position);

		// Only the first picture is loaded. An empty or null list clears the image.
		if (data.pic != null && data.pic.size() > 0) {
			OAImageLoader.displayImage(data.pic.get(0), holder.image);
		} else {
			holder.image.setImageDrawable(null);
		}
		// Null or empty fields become "", so a reused row never keeps the previous item's text.
		holder.title.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
		holder.dept.setText(TextUtils.isEmpty(data.author) ? "" : data.author);
		// The time is shown as a date only, in yyyy-MM-dd form, by OATimeUtils.
		holder.time.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
		// Replaced on every bind, so the reported position matches the item shown.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDelete(position);
				}
			}
		});

		return convertView;
	}

	// 删除监听
	public static interface OnDeleteListener {
		void onDelete(int position);
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		this.listener = listener;
	}

	private class ViewHolder {
		private RoundRectImageView image;
		private ImageView delete;
		private TextView title, dept, time;
	}
}
