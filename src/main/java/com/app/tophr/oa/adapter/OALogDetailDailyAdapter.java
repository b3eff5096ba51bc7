/*
 * Binds each log entry to a row showing its content and time, and sends taps on the row's reply
 * control to an optional listener along with that entry's id.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OALogDetailListBean;

/** A member's logs; a row's comment button hands its log id to the reply listener. */
public class OALogDetailDailyAdapter extends BaseAbsAdapter<OALogDetailListBean> {
    private OnReplyListener mReplyListener;

    public OALogDetailDailyAdapter(Context context) {
        super(context);
    }

    /**
     * Use this form when tapping reply should do something; with the one-argument constructor the
     * listener stays null and taps are ignored.
     */
    public OALogDetailDailyAdapter(Context context, OnReplyListener listener) {
        super(context);
        mReplyListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_log_detail, parent, false);
        }
        final OALogDetailListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(bean.time);
        // A new click listener is set on every bind and replaces the one from the row's previous
        // use, so a recycled view reports the id of the entry it now shows.
        convertView.findViewById(R.id.reply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReplyListener != null) {
                    mReplyListener.onShowReply(bean.id);
                }
            }
        });
        return convertView;
    }

    public interface OnReplyListener {
        void onShowReply(String replyId);
    }
}
