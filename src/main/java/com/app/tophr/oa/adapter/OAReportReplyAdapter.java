/*
 * Renders a list of comment rows, each showing the commenter's avatar, names, content and time,
 * or, when the empty flag is set, a blank placeholder row instead. A row is either a plain comment
 * or a reply: when reply_member_id holds a value other than "0", the two name fields swap which
 * bean name they show. Tapping the avatar opens one of two person-detail screens, chosen by the
 * bean's friend flag. Tapping the row calls the listener, if one was registered before the row was
 * bound: it reports a delete request when the relevant member id matches the member id in the
 * stored user info, and an item click otherwise.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.activity.RongStrangerPersonDetailActivity;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OACommentListBean;
import com.app.tophr.oa.util.OAImageLoader;

/**
 * OA评论
 */
public class OAReportReplyAdapter extends BaseAbsAdapter<OACommentListBean> {

    /**
     * When true, getView ignores the data and returns a placeholder row for every position;
     * setempty only changes the flag, which is read on the next getView call.
     */
    private boolean isempty;
    public void setempty(boolean flag){
        this.isempty = flag;
    }
    public OAReportReplyAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the six child views of one inflated comment row so a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView desc,time;
        private TextView replytv,replyname;
    }

    /**
     * Read during getView, so rows bound before setOnItemClickListener is called get no row click
     * handler until they are bound again.
     */
    private ItemClickListener ItemClickListener;

    /**
     * onDeleteReply receives the bean when its owner matches the current user; onItemClick
     * receives the position and bean for every other row.
     */
    public interface ItemClickListener {
        void onItemClick(int postion, OACommentListBean bean);
        void onDeleteReply(OACommentListBean bean);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        ItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (!isempty){
            ViewHolder holder = null;
            // The tag test matters because the placeholder row carries no ViewHolder tag; such a
            // view is not reused, and a fresh comment row is inflated in its place.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.oa_report_reply_item, null);
                holder.avatar = (ImageView) view.findViewById(R.id.reply_user_icon);
                holder.name = (TextView) view.findViewById(R.id.reply_name_tv);
                holder.desc = (TextView) view.findViewById(R.id.reply_content_tv);
                holder.time = (TextView) view.findViewById(R.id.reply_time_tv);
                holder.replytv = (TextView) view.findViewById(R.id.reply_tv);
                holder.replyname = (TextView) view.findViewById(R.id.replyed_name_tv);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final OACommentListBean bean = getItem(position);
            OAImageLoader.displayImage(bean.avatar,holder.avatar);
            // This value is overwritten below by the reply check, which decides what the main name
            // field finally shows.
            holder.name.setText(TextUtils.isEmpty(bean.member_name ) ? "" : bean.member_name );
            holder.desc.setText(TextUtils.isEmpty(bean.content ) ? "" : bean.content);
            holder.time.setText(bean.time_format);
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string "1" counts as a friend; null or any other value opens
                    // the stranger detail screen. Both screens receive the same member id extra.
                    if ("1".equals(bean.friend)) {
                        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.member_id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext,
                                RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", bean.member_id);
                        mContext.startActivity(intent);
                    }
                }
            });
            // A reply is marked by a non-empty reply_member_id other than "0". For a reply, the
            // main name shows reply_member_name and the second field shows member_name; otherwise
            // the order is member_name, then reply_member_name.
            if (!TextUtils.isEmpty(bean.reply_member_id) && !bean.reply_member_id.equals("0")) {
                holder.name.setText(TextUtils.isEmpty(bean.reply_member_name ) ? "" : bean.reply_member_name );
                holder.replyname.setText(TextUtils.isEmpty(bean.member_name ) ? "" : bean.member_name );
            }else {
                holder.name.setText(TextUtils.isEmpty(bean.member_name ) ? "" : bean.member_name );
                holder.replyname.setText(TextUtils.isEmpty(bean.reply_member_name ) ? "" : bean.reply_member_name );
            }

            // The connecting text appears only when both names are non-empty; for example,
            // member_name "A" with an empty reply_member_name hides it.
            holder.replytv.setVisibility((TextUtils.isEmpty(bean.member_name) || TextUtils.isEmpty(bean.reply_member_name)) ? View.GONE:View.VISIBLE );
            if (ItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the same reply test as the name display. For a reply,
                        // reply_member_id is compared with the stored user's member_id; otherwise
                        // member_id is compared. A match gives onDeleteReply, and any other value
                        // gives onItemClick. For example, reply_member_id "0" with member_id equal
                        // to the user's id gives onDeleteReply.
                        if (!TextUtils.isEmpty(bean.reply_member_id) && !bean.reply_member_id.equals("0") ){
                            if (bean.reply_member_id.equals(
                                    DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                                ItemClickListener.onDeleteReply(bean);
                            }else {
                                ItemClickListener.onItemClick(position, bean);
                            }
                        }else {
                            if (bean.member_id.equals(
                                    DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                                ItemClickListener.onDeleteReply(bean);
                            }else {
                                ItemClickListener.onItemClick(position, bean);
                            }
                        }

                    }
                });
            }
        }else {
            // Inflated fresh on each call and left untagged, so the recycling check above never
            // reuses it as a comment row.
            view = mInflater.inflate(R.layout.listitem_empey_textview, null);
            TextView empty_tv = (TextView) view.findViewById(R.id.listitem_empty_tv);
            empty_tv.setText(" ");
        }

        return view;
    }
}
