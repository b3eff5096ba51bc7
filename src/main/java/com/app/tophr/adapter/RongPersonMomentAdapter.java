/*
 * Supplies a RecyclerView with one square thumbnail per image URL. Each cell is an ImageView made
 * in code and filled by Glide, with a default head as the placeholder. setImglist swaps the whole
 * list and redraws. The list starts empty, so the strip shows nothing before the first call.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tophr.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of a member's newest moment images (and, as RongPersonPhotoAdapter, album photos)
 * on the profile page.
 */
public class RongPersonMomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<String> mImglist = new ArrayList<>();

    public RongPersonMomentAdapter(Context context) {
        mContext = context;
    }

    public void setImglist(List<String> imglist) {
        // A null list becomes an empty one so that getItemCount never fails; a non-null list is
        // kept by reference, not copied.
        mImglist = imglist == null ? new ArrayList<String>() : imglist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The holder is an empty anonymous subclass, because RecyclerView.ViewHolder is abstract
        // and no extra fields are needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(mContext).load(mImglist.get(position)).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mImglist.size();
    }
}
