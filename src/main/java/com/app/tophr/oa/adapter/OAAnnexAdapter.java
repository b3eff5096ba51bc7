/*
 * Lists attachments with a type icon, name, optional size and an action button whose role depends
 * on setRemove. In the default mode (-1) the button shows whether DownloadUtil already has the
 * file, and tapping it or the name starts a download; on success the list refreshes so the icon
 * switches to downloaded. Modes 0, 1 and 2 then override that button: hidden, a delete icon, or a
 * blue download icon, with 1 and 2 both calling onRemoveListener with the parent and position. The
 * context is cast to Activity for DownloadUtil, so the adapter needs an Activity.
 */
package com.app.tophr.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.util.DownloadUtil;

/**
 * 添加附件适配器
 * 
 */
public class OAAnnexAdapter extends BaseAbsAdapter<OAAnnexBean> {
	/**
	 * -1 keeps the download-status behaviour; see setRemove for 0, 1 and 2.
	 */
	private int isRemove = -1;// 是否添加删除逻辑
	private onRemoveListener listener;

	public OAAnnexAdapter(Context context) {
		super(context);
	}

	public static interface onRemoveListener {
		void onRemove(ViewGroup parent, int position);
	}

	
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_annex, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			holder.tvFileSize = (TextView) convertView.findViewById(R.id.tvFileSize);
			holder.download = (ImageView) convertView.findViewById(R.id.item_download);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OAAnnexBean infos = getItem(position);

		// The suffix keeps the dot and is lowercased, so "Report.PDF" gives ".pdf". A null suffix
		// matches no case and gets the default icon.
		String suffix = getSuffix(infos.name);
		if (".ppt".equals(suffix) || ".pptx".equals(suffix) || ".pdf".equals(suffix)) {
			holder.icon.setImageResource(R.drawable.icon_pdf);
		} else if (".xls".equals(suffix) || ".xlsx".equals(suffix)) {
			holder.icon.setImageResource(R.drawable.icon_excel);
		} else if (".doc".equals(suffix) || ".docx".equals(suffix)) {
			holder.icon.setImageResource(R.drawable.icon_word);
		} else if (".png".equals(suffix) || ".jpg".equals(suffix) || ".gif".equals(suffix)) {
			holder.icon.setImageResource(R.drawable.oa_icon_tupian);
		} else {
			holder.icon.setImageResource(R.drawable.oa_icon_tupian);
		}
		
		// 下载处理
		holder.download.setVisibility(View.VISIBLE);
		
		// The status icon is chosen by whether a file for this name and url already exists.
		if (DownloadUtil.getInstance((Activity) mContext).isFileExits(infos.name, infos.url)) {
			holder.download.setImageResource(R.drawable.downloaded_icon);
		} else {
			holder.download.setImageResource(R.drawable.log_download);
		}
		
		if (TextUtils.isEmpty(infos.size)) {
			holder.tvFileSize.setVisibility(View.GONE);
		} else {
			holder.tvFileSize.setVisibility(View.VISIBLE);
			holder.tvFileSize.setText(infos.size);
		}
		
		// Set before the mode switch; in modes 1 and 2 the later setOnClickListener replaces it,
		// while the name click below still downloads.
		holder.download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("---", "position=" + position);
				// The bean is read from the data source when tapped, not from the one bound here.
				OAAnnexBean bean = getDataSource().get(position);
				// Needs both url and name; otherwise the tap does nothing.
				if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
					DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
						
						@Override
						public void success() {
							// The refresh reruns getView, so isFileExits is checked again and the
							// icon updates.
							notifyDataSetChanged();
						}
					});
				}
			}
		});

		holder.text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("---", "position=" + position);
				OAAnnexBean bean = getDataSource().get(position);
				if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
					DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
						
						@Override
						public void success() {
							notifyDataSetChanged();
						}
					});
				}
			}
		});

		holder.text.setText(TextUtils.isEmpty(infos.name) ? "" : infos.name);
		// Runs after the download setup, so modes 0 to 2 override its visibility, icon and click
		// handler.
		switch (isRemove) {
		case 0:// 隐藏
			holder.download.setVisibility(View.GONE);
			break;
		case 1:// 删除
			holder.download.setVisibility(View.VISIBLE);
			holder.download.setImageResource(R.drawable.oa_icon_delete_mini);
			
			holder.download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null){
						listener.onRemove(parent,position);
					}
				}
			});
			break;

		case 2:// 下载
			holder.download.setVisibility(View.VISIBLE);
			holder.download.setImageResource(R.drawable.oa_icon_download_blue);
			
			holder.download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null){
						listener.onRemove(parent,position);
					}
				}
			});
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * 是否添加删除逻辑，0:隐藏，1:删除，2:下载
	 * 
	 * @param flag
	 */
	public void setRemove(int flag) {
		isRemove = flag;
	}

	public void setOnRemoveListener(onRemoveListener listener) {
		this.listener = listener;
	}

	// 提取文件的后缀名
	private String getSuffix(String name) {
		if (TextUtils.isEmpty(name))
			return null;

		// The last dot wins: "a.tar.gz" gives ".gz". With no dot the result is null.
		int subIndex = name.lastIndexOf(".");
		if (subIndex < 0)
			return null;

		return name.substring(subIndex, name.length()).toLowerCase();
	}

	private class ViewHolder {
		private ImageView icon, download;
		private TextView text,tvFileSize;
	}

}
