/*
 * Shows comments with avatar, name, content and the ready-formatted time_format text. One
 * listener, set by setmLongListener, gets both gestures: a tap calls onCommentClick and a long
 * press calls onCommentLongClick, each with the row's comment. If no listener is set, both
 * gestures do nothing.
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
import com.app.tophr.oa.bean.OACommentListBean;
import com.app.tophr.oa.util.OAImageLoader;

/**
 * Comment rows: avatar, name (and whom it replies to), content and time. A tap or long press on a
 * row goes to the listener.
 */
public class OACommentListAdapter extends BaseAbsAdapter<OACommentListBean> {
    private onLongListener mLongListener;

    public OACommentListAdapter(Context context) {
        super(context);
    }

    public void setmLongListener(onLongListener listener) {
        mLongListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_comment, parent, false);
        }
        final OACommentListBean bean = getItem(position);
        // Member "Li" replying to "Wang" shows "Li 回复 Wang"; an empty reply name shows just "Li".
        OAImageLoader.displayImage(bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(TextUtils.isEmpty(bean.reply_member_name)
                ? bean.member_name : bean.member_name + " 回复 " + bean.reply_member_name);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.time_format);
        // Both handlers are set on each bind, so a recycled row reports the comment it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLongListener != null) {
                    mLongListener.onCommentClick(bean);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongListener != null) {
                    mLongListener.onCommentLongClick(bean);
                }
                // Returning true consumes the long press, so no tap follows it, even when no
                // listener is set.
                return true;
            }
        });
        return convertView;
    }

    public interface onLongListener {
        void onCommentLongClick(OACommentListBean bean);

        void onCommentClick(OACommentListBean bean);
    }
}
