/*
 * Backs a RecyclerView of picture tiles from a list of image URLs or paths. Display mode loads
 * through OAImageLoader with no delete button. Detail mode loads through Glide and opens
 * ImagePagerActivity on the whole set when a tile is tapped. Editing mode shows delete buttons
 * plus a trailing camera tile while fewer than 20 pictures exist. Add and remove requests go to
 * onPictureListener; the host changes the list and hands it back through setData.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tophr.R;
import com.app.tophr.activity.ImagePagerActivity;
import com.app.tophr.oa.util.OAImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * @Description: 上传图片内容适配器
 */
public class UploadPictureAdapter extends RecyclerView.Adapter<UploadPictureAdapter.ViewHolder> {
    private onPictureListener mOnPictureListener;
    private ArrayList<String> mList;
    private boolean isDisplay = false;
    private boolean isShowDetail = false;

    public UploadPictureAdapter() {
        if (mList == null) {
            mList = new ArrayList<String>();
        }
    }

    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the rows, so set it before setData for the count and layout to follow it.
     */
    public void setShowDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public void setData(ArrayList<String> list) {
        if (list == null) return;
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        // Unlike the attachment adapter, this refreshes directly, so setData must be called on the
        // UI thread.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_picture, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tile's own context drives both Glide and the ImagePagerActivity launch, so the
        // adapter needs no Context of its own.
        final Context mContext = holder.itemView.getContext();

        if (isDisplay) {
            holder.delete.setVisibility(View.GONE);
            OAImageLoader.displayImage(mList.get(position), holder.picture, R.drawable.com_default_head_ic);
        } else if (isShowDetail) {
            holder.delete.setVisibility(View.GONE);
            // Skipping the memory cache and disk caching makes every bind load the source again
            // instead of reusing a cached copy.
            Glide.with(mContext).load(mList.get(position))
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.com_default_head_ic)
                    .into(holder.picture);
        } else {
            // For example, 3 pictures give 4 tiles and position 3 becomes the camera tile; 20
            // pictures give 20 tiles and no camera tile.
            if (position == getItemCount() - 1 && mList.size() < 20) {
                holder.delete.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.oa_take_photo)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.com_default_head_ic)
                        .into(holder.picture);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mList.get(position))
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.com_default_head_ic)
                        .into(holder.picture);
            }
        }

        // mList is never null after construction, so this attaches the delete listener only while
        // 20 or fewer pictures exist; the listener reads holder.getPosition() at click time.
        if (mList == null && position == 0 || (mList != null && mList.size() <= 20)) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPictureListener != null) {
                        mOnPictureListener.onRemovePicture(holder.getPosition());
                    }
                }
            });
        }

        // In detail mode a tap opens the pager at the tapped tile; in any other mode every tile,
        // not just the camera tile, asks the host to add a picture.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDetail) {
                    if (mList.size() > 0) {
                        // The whole list is copied into an array for the intent, and image_index
                        // is the bind-time position, so the pager opens on the tapped picture.
                        String[] urls = new String[mList.size()];
                        for (int i = 0; i < mList.size(); i++) {
                            urls[i] = mList.get(i);
                        }
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("image_urls", urls);
                        intent.putExtra("image_index", position);
                        intent.putExtra("come_from", true);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (mOnPictureListener != null) {
                        mOnPictureListener.onAddPicture();
                    }
                }
            }
        });
    }

    /**
     * Outside detail mode the count is the list size plus the camera tile, capped at 20: 0
     * pictures give 1, 19 give 20, and 20 or more give 20.
     */
    @Override
    public int getItemCount() {
        if (isShowDetail) {
            return mList.size();
        } else {
            if (mList == null) return 1;
            if (mList.size() >= 20) return 20;
            return mList.size() + 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private ImageView delete;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.item_image);
            delete = (ImageView) view.findViewById(R.id.item_delete);
        }
    }

    public void setOnPictureListener(onPictureListener listener) {
        this.mOnPictureListener = listener;
    }

    public interface onPictureListener {
        public void onAddPicture();

        public void onRemovePicture(int position);
    }
}
