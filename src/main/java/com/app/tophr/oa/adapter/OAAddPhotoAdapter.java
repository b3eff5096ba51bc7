/*
 * Shows a list of bitmaps in a RecyclerView, each with a delete button. The adapter keeps the
 * caller's list reference and counts null as empty. A delete tap is only reported through
 * onRemoveListener with the bound position; removing the bitmap and refreshing is up to the
 * listener.
 */
package com.app.tophr.oa.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tophr.R;

import java.util.ArrayList;

/**
 * 办公-添加图片
 */
public class OAAddPhotoAdapter extends RecyclerView.Adapter<OAAddPhotoAdapter.PhotoViewHolder> {
	private onRemoveListener listener;
	private ArrayList<Bitmap> mDatas;

	public interface onRemoveListener {
		void onRemove(int position);
	}

	public OAAddPhotoAdapter(onRemoveListener listener, ArrayList<Bitmap> list) {
		this.listener = listener;
		this.mDatas = list;
	}

	@Override
	public int getItemCount() {
		// A null list shows no cells.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, final int position) {
		holder.photo.setImageBitmap(mDatas.get(position));
		// Replaced on every bind, so the position is the one captured at this bind.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRemove(position);
				}
			}
		});
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_add_photo, null);
		return new PhotoViewHolder(view);
	}

	class PhotoViewHolder extends RecyclerView.ViewHolder {
		private ImageView photo, delete;

		public PhotoViewHolder(View view) {
			super(view);

			photo = (ImageView) view.findViewById(R.id.item_photo);
			delete = (ImageView) view.findViewById(R.id.item_delete);
		}
	}

}
