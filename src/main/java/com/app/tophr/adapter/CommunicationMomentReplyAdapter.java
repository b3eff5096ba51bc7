/*
 * Builds one plain text row per reply and sends a tap to the shared feed listener. The stored
 * user's member id decides whether the reply is the user's own, which leads to delete, or someone
 * else's, which leads to an answer. The moment is held only to hand it back with the reply, so the
 * screen knows which post the answer belongs to.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.bean.Moments;
import com.app.tophr.bean.Replay;
import com.app.tophr.db.DaoSharedPreferences;

/**
 * The replies under one moment. Tapping another member's reply answers it; tapping one's own
 * reply offers to delete it.
 */
public class CommunicationMomentReplyAdapter extends BaseAbsAdapter<Replay> {
    private final Moments mMoment;
    private final OnShowEditTextListener mListener;

    public CommunicationMomentReplyAdapter(Context context, Moments moment, OnShowEditTextListener listener) {
        super(context);
        mMoment = moment;
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are bare TextViews made in code, so a recycled view is cast back rather than
        // inflated.
        TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
        final Replay reply = getItem(position);
        // The " 回复 " part is added only when to_nickname is non-empty; e.g. nickname A,
        // to_nickname B and content hi give "A 回复 B：hi", while an empty to_nickname gives "A：hi".
        view.setText(reply.nickname + (TextUtils.isEmpty(reply.to_nickname) ? "" : " 回复 " + reply.to_nickname)
                + "：" + reply.content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null stored member id never matches, so such a user is always offered the
                // reply box instead of the delete.
                if (DaoSharedPreferences.getInstance().getUserInfo().member_id != null
                        && DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(reply.member_id)) {
                    mListener.onDeleReply(reply);
                } else {
                    mListener.onShow(mMoment, reply);
                }
            }
        });
        return view;
    }

    /** What a moments feed asks of its screen: the reply box and the deletes. */
    public interface OnShowEditTextListener {
        void onShow(Moments moment, Replay reply);

        void onDeleReply(Replay reply);

        void onDeleMoment(String mid);

        void onDismiss();
    }
}
