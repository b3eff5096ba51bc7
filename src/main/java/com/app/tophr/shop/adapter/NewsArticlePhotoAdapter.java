/*
 * A RecyclerView adapter over a list of photo uri strings that the caller owns and supplies
 * through setData. Each bound row loads its image from the parsed uri. Taps on a row's delete
 * button are reported to the onRemoveListener given at construction, which must change the list
 * and refresh the adapter itself.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tophr.R;

import java.util.List;

/**
 * The photos (local uris) of an article being written, each with a button that removes it.
 */
public class NewsArticlePhotoAdapter extends RecyclerView.Adapter<NewsArticlePhotoAdapter.Holder> {
    private final Context mContext;
    private final onRemoveListener mListener;
    private List<String> mData;

    public NewsArticlePhotoAdapter(Context context, onRemoveListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list itself and does not notify. The caller must call
     * notifyDataSetChanged after setting or changing the list.
     */
    public void setData(List<String> data) {
        mData = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.oa_item_add_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.photo.setImageURI(Uri.parse(mData.get(position)));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the position it was bound
                // with. This keeps the index current after earlier rows have been removed.
                mListener.onRemove(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData(null), the grid has no rows.
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView delete;

        Holder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.item_photo);
            delete = (ImageView) view.findViewById(R.id.item_delete);
        }
    }

    public interface onRemoveListener {
        void onRemove(int position);
    }
}
