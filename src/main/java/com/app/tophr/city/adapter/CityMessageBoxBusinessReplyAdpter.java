/*
 * Binds comment messages to list rows showing the commenter's avatar, nickname, time and comment
 * text, plus any shop reply. It also makes each row's reply area a trigger for answering. A tap
 * toggles the soft keyboard and passes the row's comment to the OnShowEditTextListener given at
 * construction, through onShow. Avatars load through one ImageLoader created in the constructor.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.city.bean.MessageBoxAppraiseComment;
import com.app.tophr.city.bean.MessageBoxCommentMessageBean;

public class CityMessageBoxBusinessReplyAdpter extends BaseAbsAdapter<MessageBoxCommentMessageBean> {

    private ImageLoader mImageLoader;
    private OnShowEditTextListener onShowEditTextListener;

    public CityMessageBoxBusinessReplyAdpter(Context context, OnShowEditTextListener onShowEditTextListener) {
        super(context);
        this.onShowEditTextListener = onShowEditTextListener;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MessageBoxAppraiseComment comment = new MessageBoxAppraiseComment();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_business_reply_item, null);
            holder.sellerReplyTv = (TextView) convertView.findViewById(R.id.seller_reply_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.refundReasonTv = (TextView) convertView.findViewById(R.id.refund_reason_tv);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.replyRela = (RelativeLayout) convertView.findViewById(R.id.reply_rela);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageBoxCommentMessageBean data = getItem(position);
        if (data != null) {
            // Avatar, nickname, time and text all read through data.comment and
            // data.comment.member, so a non-null item must carry both.
            mImageLoader.DisplayImageUnCache(data.comment.member.avatar, holder.iconIv);
            holder.nameTv.setText(data.comment.member.nickname);
            holder.timeTv.setText(data.comment.add_time);
            holder.refundReasonTv.setText(data.comment.comment);
        }
        // The reply line is built only when the reply has text; for example, a reply comment "ok"
        // shows as 店家回复: ok. An empty or null reply (TextUtils.isEmpty) sets an empty string, so a
        // recycled row keeps no old reply.
        holder.sellerReplyTv.setText(data == null || TextUtils.isEmpty(data.comment.reply.comment) ? "" : "店家回复: " + data.comment.reply.comment);
        // A new listener is set on every bind, so a recycled row reports its current item,
        // captured through the final data variable, and not an earlier one.
        holder.replyRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                // The listener is then told which comment the reply is for.
                imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                onShowEditTextListener.onShow(data.comment);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView sellerReplyTv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView refundReasonTv;
        private ImageView iconIv;
        private RelativeLayout replyRela;
    }

    /**
     * Callback pair for the reply input. This adapter only ever calls onShow, with the tapped
     * row's comment.
     */
    public interface OnShowEditTextListener {
        public void onShow(MessageBoxAppraiseComment cmt);

        public void onDismiss();
    }
}
