/*
 * Shows banner photos followed by one trailing "add" cell, each photo with a delete button.
 * Entries starting with "/" are treated as local paths and turned into file URIs; anything else
 * goes to ImageLoader unchanged. Tapping the add cell calls onChoice, and tapping a delete button
 * calls onRemove with that cell's position. The caller then changes the list and refreshes the
 * adapter.
 */
package com.app.tophr.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tophr.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MyShopBannerPhotoAdapter extends RecyclerView.Adapter<MyShopBannerPhotoAdapter.PhotoViewHolder> {
    
    private ArrayList<String> mDatas;
    
    private Context mContext;
    
    private onRemoveListener mListener;
    
    public MyShopBannerPhotoAdapter(Context context, onRemoveListener l, ArrayList<String> datas) {
        mListener = l;
        mDatas = datas;
        mContext = context;
    }
    
    @Override
    public int getItemCount() {
        // Photos plus one add cell. For example, 3 photos give 4 cells, with the add cell at
        // position 3. A null list shows nothing.
        return mDatas != null ? (mDatas.size() + 1) : 0;
    }
    
    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // A position equal to the list size is the trailing add cell, which gets the bundled add
        // image instead of a photo.
        if (mDatas.size() != position) {
            String uri = mDatas.get(position).startsWith("/") ? "file:///" + mDatas.get(position) : mDatas.get(position);
            ImageLoader.getInstance().displayImage(uri, holder.photo);
        }
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.upload_photo_add_banner_img);
            holder.photo.setImageBitmap(bitmap);
        }
        
        // The add cell hides delete and opens the chooser. Photo cells clear the click listener
        // because holders are recycled and may have been an add cell before.
        if (mDatas.size() == 0 || mDatas.size() == position) {
            holder.delete.setVisibility(View.GONE);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    mListener.onChoice();
                }
            });
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.photo.setOnClickListener(null);
        }
        
        // The position is captured at bind time, so after a removal the caller must refresh the
        // adapter before positions match the list again.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRemove(position);
                }
            }
        });
        
    }
    
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_add_photo, null);
        return new PhotoViewHolder(cell);
    }
    
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView photo;
        
        private ImageView delete;
        
        public PhotoViewHolder(View cell) {
            super(cell);
            photo = (ImageView) cell.findViewById(R.id.item_photo);
            delete = (ImageView) cell.findViewById(R.id.item_delete);
        }
    }
    
    /**
     * Swaps the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(ArrayList<String> datas) {
        mDatas = datas;
    }
    
    /**
     * Callback the host implements: onRemove receives the tapped photo's index, onChoice is fired
     * by the add cell.
     */
    public interface onRemoveListener {
        public void onRemove(int position);
        
        public void onChoice();
    }
    
}
