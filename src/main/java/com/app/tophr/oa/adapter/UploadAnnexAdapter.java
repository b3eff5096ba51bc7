/*
 * Backs a RecyclerView of attachment rows in three modes chosen by two flags. Display mode shows
 * names only. Detail mode adds sizes and a download button whose icon shows whether DownloadUtil
 * already holds the file. Editing mode shows names, sizes and delete buttons, plus a trailing add
 * row while fewer than 20 attachments exist. The host supplies rows through setData and receives
 * add and remove requests through onAnnexListener; the adapter never edits its own list on those
 * requests, so the host must pass the updated list back through setData.
 */
package com.app.tophr.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.util.DownloadUtil;

import java.util.ArrayList;

/**
 * @Description: 上传附件内容适配器
 */
public class UploadAnnexAdapter extends RecyclerView.Adapter<UploadAnnexAdapter.ViewHolder> {
    private Context mContext;
    private onAnnexListener mOnAnnexListener;
    /**
     * Filled by setData, which clears this list and copies the caller's elements into it rather
     * than keeping the caller's reference, so later edits to the caller's list are not seen until
     * setData runs again.
     */
    private ArrayList<OAAnnexBean> mList;
    /**
     * onBindViewHolder checks this flag before isShowDetail; getItemCount drops the add row when
     * either flag is set.
     */
    private boolean isDisplay = false;
    private boolean isShowDetail = false;

    public UploadAnnexAdapter(Context context) {
        this.mContext = context;
        if (mList == null) {
            mList = new ArrayList<OAAnnexBean>();
        }
    }

    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
        notifyDataSetChanged();
    }

    /**
     * Unlike setDisplay, this does not refresh the rows, so set it before setData (which does
     * refresh) for the rows and count to reflect it.
     */
    public void setShowDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public void setData(ArrayList<OAAnnexBean> list) {
        if (list == null) return;
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        // The refresh is posted through mHandler rather than made directly, so
        // notifyDataSetChanged runs later, on the Looper of the thread that constructed the
        // adapter.
        mHandler.sendMessage(new Message());

    }

    /**
     * A Handler built with no Looper argument binds to the thread running the constructor, which
     * must therefore have a Looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the item root are not applied
        // from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_annex, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Display is checked first, so when both flags are set a row is drawn as display with its
        // download button hidden, though the block at the next isShowDetail check still sets that
        // button's icon.
        if (isDisplay) {
            OAAnnexBean bean = mList.get(position);
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
            holder.size.setVisibility(View.GONE);
            holder.downloadBtn.setVisibility(View.GONE);
        } else {
            if (isShowDetail) {
                OAAnnexBean bean = mList.get(position);
                holder.delete.setVisibility(View.GONE);
                holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
                holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(bean.size + "");
                holder.downloadBtn.setVisibility(View.VISIBLE);
            } else {
                holder.downloadBtn.setVisibility(View.GONE);

                // The add row is the last position only while fewer than 20 items exist; for
                // example, 5 items give 6 rows and position 5 is the add row, while 20 items give
                // 20 rows and every row is an attachment.
                if (position == getItemCount() - 1 && mList.size() < 20) {
                    holder.delete.setVisibility(View.GONE);
                    holder.picture.setImageResource(R.drawable.oa_icon_annex);
                    holder.text.setText("添加附件");
                    holder.size.setVisibility(View.GONE);
                } else {
                    OAAnnexBean bean = mList.get(position);
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
                    holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    holder.size.setVisibility(View.VISIBLE);
                    holder.size.setText(bean.size + "");
                }
            }

        }

        // The cast requires the constructor's context to be an Activity whenever detail mode is
        // on; any other Context throws ClassCastException here.
        if (isShowDetail) {
            OAAnnexBean bean = mList.get(position);
            if (DownloadUtil.getInstance((Activity) mContext).isFileExits(bean.name, bean.url)) {
                holder.downloadBtn.setImageResource(R.drawable.downloaded_icon);
            } else {
                holder.downloadBtn.setImageResource(R.drawable.log_download);
            }
        }


        // Since mList is set in the constructor and never reassigned, this reduces to attaching
        // the delete listener while the list holds 20 or fewer items. The listener reads
        // holder.getPosition() at click time rather than the bound position.
        if (mList == null && position == 0 || (mList != null && mList.size() <= 20)) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onRemoveAnnex(holder.getPosition());
                    }
                }
            });
        }

        // In detail mode a click starts a download when both url and name are non-empty, and
        // success redraws every row so the icon switches to the downloaded one; otherwise the host
        // is asked to add an attachment. Uses the position captured at bind time.
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (isShowDetail) {
                    OAAnnexBean bean = (OAAnnexBean) mList.get(position);
                    if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                        DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }
            }
        });
        // Same branches as the download button, so tapping anywhere on a detail row also starts
        // the download.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (isShowDetail) {
                    OAAnnexBean bean = (OAAnnexBean) mList.get(position);
                    if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                        DownloadUtil.getInstance((Activity) mContext).start(bean.name, bean.url, new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }
            }
        });
    }

    /**
     * For example, 0 items gives 1 row (only the add row), 19 items give 20, and 20 or more items
     * give 20. In detail or display mode the count is exactly the list size.
     */
    @Override
    public int getItemCount() {
        if (isShowDetail || isDisplay) {
            return mList.size();
        } else {
            if (mList == null) return 1;
            if (mList.size() >= 20) return 20;
            return mList.size() + 1;//+1显示加号
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private ImageView delete;
        private TextView text;
        private TextView size;
        private ImageView downloadBtn;
        private android.view.View itemLay;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.item_image);
            delete = (ImageView) view.findViewById(R.id.item_delete);
            text = (TextView) view.findViewById(R.id.item_text);
            size = (TextView) view.findViewById(R.id.item_size);
            downloadBtn = (ImageView) view.findViewById(R.id.downloadBtn);
            itemLay = view.findViewById(R.id.item_lay);
        }
    }

    public void setOnAnnexListener(onAnnexListener listener) {
        this.mOnAnnexListener = listener;
    }

    /**
     * onRemoveAnnex gets the tapped row's adapter position, which equals the list index because
     * the add row, which has no delete button, is always last.
     */
    public interface onAnnexListener {

        void onAddAnnex();

        void onRemoveAnnex(int position);
    }
}
