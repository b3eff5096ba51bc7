/*
 * Shows buyers' comments on a shop: avatar, nickname, time, text, a good or bad appraise icon and
 * a nested list of replies. A reply button hands the row's comment to the ReplyListener registered
 * through replyBuyer. Rows are recycled through a Holder, so every field is rewritten on each bind
 * to avoid leftovers from the comment the row showed before.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.shop.bean.MyShopComment;
import com.app.tophr.widget.CircleImageView;
import com.app.tophr.widget.moments.CustomMomentsReplyListView;

public class MyShopEvaluateAdapter extends BaseAbsAdapter<MyShopComment> {
    
    private ReplyListener mListener;
    
    /**
     * The app library's loader, created once per adapter and used for every avatar.
     */
    private ImageLoader mImageLoader;
    
    public MyShopEvaluateAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyShopComment entity = getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.evaluate_item, null);
            holder.headIv = (CircleImageView)convertView.findViewById(R.id.head_iv);
            holder.nameTv = (TextView)convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.time_tv);
            holder.evaluateContentTv = (TextView)convertView.findViewById(R.id.evaluate_content_tv);
            holder.commentLv = (CustomMomentsReplyListView)convertView.findViewById(R.id.reply_evaluate_content_listview);
            holder.appraiseIv = (ImageView)convertView.findViewById(R.id.appraise_iv);
            holder.replyBtn = (Button)convertView.findViewById(R.id.reply_btn);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        
        // A null entry returns the row untouched, so a recycled row keeps whatever it showed last.
        if (entity == null) {
            return convertView;
        }
        
        
        // The default portrait is set first so a recycled row does not show the previous buyer's
        // face while the new avatar loads.
        holder.headIv.setImageResource(R.drawable.icon_portrait);
        mImageLoader.DisplayImage(entity.avatar, holder.headIv, null, false, true);
        // Null text fields are shown as empty strings rather than left unchanged.
        holder.nameTv.setText(entity.nickname == null ? "" : entity.nickname);
        holder.timeTv.setText(entity.add_time == null ? "" : entity.add_time);
        holder.evaluateContentTv.setText(entity.comment == null ? "" : entity.comment);
        // "0" shows the bad icon and "1" the good icon. Any other value or null clears the
        // background with resource 0. Calling equals on the literal keeps a null appraise from
        // throwing.
        if ("0".equals(entity.appraise)) {
            holder.appraiseIv.setBackgroundResource(R.drawable.shop_icon_badapprise);
        }else if ("1".equals(entity.appraise)) {
            holder.appraiseIv.setBackgroundResource(R.drawable.shop_icon_goodapprise);
        }else{
            holder.appraiseIv.setBackgroundResource(0);
        }
        // A new reply adapter is built on every bind. The nested list is hidden, then filled and
        // shown only when the comment has replies, so a reused row shows no other comment's replies.
        MyShopReplyAdapter replyAdapter = new MyShopReplyAdapter(mContext);
        holder.commentLv.setVisibility(View.GONE);
        if(!CollectionUtil.isEmpty(entity.reply)){
            holder.commentLv.setAdapter(replyAdapter);
            replyAdapter.setDataSource(entity.reply);
            holder.commentLv.setVisibility(View.VISIBLE);
        }
        
        // The comment is stored on the button, so the click reads the entity bound at that moment
        // rather than a captured variable.
        holder.replyBtn.setTag(entity);
        holder.replyBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MyShopComment shopComment = (MyShopComment)v.getTag();
                if (mListener != null) {
                    mListener.replyBuyer(shopComment);
                }
            }
        });
        return convertView;
    }
    
    private class Holder{
        private CircleImageView headIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView evaluateContentTv;
        private CustomMomentsReplyListView commentLv;
        private ImageView appraiseIv;
        private Button replyBtn;
    }
    
    /**
     * Registers the single reply callback, replacing any earlier one. Passing null makes reply
     * taps do nothing.
     */
    public void replyBuyer(ReplyListener l){
        mListener = l;
    }
    
    /**
     * Implemented by the host screen to open a reply for the given comment.
     */
    public interface ReplyListener{
        public void replyBuyer(MyShopComment entity);
    }
    
}
