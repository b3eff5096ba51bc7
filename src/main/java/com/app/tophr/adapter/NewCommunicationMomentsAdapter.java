/*
 * Binds each moment into one inflated row and builds its image strip and reply list by hand on
 * every bind, clearing both containers first because rows are recycled. The listener passed in is
 * shared with the nested reply adapter, so reply taps, reply deletes and moment deletes all reach
 * the same screen. The busy flag is read only when a row binds, so rows bound while it was set
 * stay without images until they are bound again.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.bean.Moments;
import com.app.tophr.db.DaoSharedPreferences;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A moments feed: author, text, images, place, time, the reply and delete actions and the replies.
 * While the list flings (setFlagBusy(true)) images are not loaded.
 */
public class NewCommunicationMomentsAdapter extends ArrayAdapter<Moments> {
    /**
     * Receives every action of a row and of its replies.
     */
    private final CommunicationMomentReplyAdapter.OnShowEditTextListener mListener;
    private boolean mBusy;
    private final boolean mCanReply;

    /** canReply: the reply action is offered. */
    public NewCommunicationMomentsAdapter(Context context,
            CommunicationMomentReplyAdapter.OnShowEditTextListener listener, boolean canReply) {
        super(context, 0);
        mListener = listener;
        mCanReply = canReply;
    }

    /** Kept for the callers; a friend's and a stranger's feed show alike here. */
    public void setFriend(boolean friend) {
    }

    public void setDataSource(List<Moments> data) {
        // Turns off per-change notifications so that clear and addAll do not each redraw the list.
        // The single notifyDataSetChanged after them redraws once and, by ArrayAdapter's rule,
        // turns automatic notifying back on.
        setNotifyOnChange(false);
        clear();
        addAll(data);
        notifyDataSetChanged();
    }

    public void setFlagBusy(boolean busy) {
        mBusy = busy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.communication_moments_item, parent, false);
        final Moments moment = getItem(position);
        ((TextView) view.findViewById(R.id.name_tv)).setText(moment.nickname);
        ((TextView) view.findViewById(R.id.content_tv)).setText(moment.content);
        ((TextView) view.findViewById(R.id.time_tv)).setText(
                TextUtils.isEmpty(moment.location) ? moment.time : moment.time + " " + moment.location);
        // While busy the avatar request gets no URL, so no network load is started for it.
        Glide.with(getContext()).load(mBusy ? null : moment.avatar).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) view.findViewById(R.id.avatar_iv));
        LinearLayout images = (LinearLayout) view.findViewById(R.id.images_ll);
        images.removeAllViews();
        if (moment.images != null && !mBusy) {
            // Thumbnails are 70 dp square; on a density 2 screen that is 140 px.
            int size = (int) (70 * getContext().getResources().getDisplayMetrics().density);
            for (String url : moment.images) {
                ImageView image = new ImageView(getContext());
                images.addView(image, new LinearLayout.LayoutParams(size, size));
                Glide.with(getContext()).load(url).into(image);
            }
        }
        // The author check starts from the moment's id, so a moment with no member id is never
        // treated as the user's own.
        boolean own = moment.member_id != null
                && moment.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
        View delete = view.findViewById(R.id.delete_tv);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; only own moments make the button
        // visible and so tappable.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeleMoment(moment.mid);
            }
        });
        view.findViewById(R.id.reply_tv).setVisibility(mCanReply ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.reply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShow(moment, null);
            }
        });
        LinearLayout replies = (LinearLayout) view.findViewById(R.id.replies_ll);
        replies.removeAllViews();
        // A new reply adapter on each bind turns every reply into a view added directly to the
        // row, so the replies are not scrolled or recycled as a list of their own.
        CommunicationMomentReplyAdapter replyAdapter = new CommunicationMomentReplyAdapter(getContext(), moment, mListener);
        replyAdapter.setDataSource(moment.reply);
        for (int i = 0; i < replyAdapter.getCount(); i++) {
            replies.addView(replyAdapter.getView(i, null, replies));
        }
        return view;
    }
}
