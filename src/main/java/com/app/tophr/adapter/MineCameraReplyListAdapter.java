/*
 * Binds reply entries into a RecyclerView through EasyRVAdapter. setData either replaces the list
 * or appends to it. onBindData fills the avatar, a coloured "A 回复 B" header, the message and the
 * formatted time. The header uses real names or nicknames depending on the stored auth flag and
 * the fromtype given to the constructor. A tap on a reply written by the logged-in member goes to
 * onDeleteReply; a tap on any other reply goes to onItemClick.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.tophr.R;
import com.app.tophr.bean.CameraReplyListInfo;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.util.OATimeUtils;

import java.util.List;

/**
 * 用于展示作品的回复列表适配器
 */
public class MineCameraReplyListAdapter extends EasyRVAdapter<CameraReplyListInfo.ReplyBean> {
	/**
	 * Stays null until setOnItemClickListener is called; rows bound before that get no click
	 * handler.
	 */
	private ItemClickListener ItemClickListener;
	private int fromtype;

	public MineCameraReplyListAdapter(Context context,int fromtype, List<CameraReplyListInfo.ReplyBean> list, int... layoutId) {
		super(context, list, layoutId);
		this.fromtype = fromtype;
	}

	/**
	 * With pullToRefresh true the current items are replaced; with false the new page is appended
	 * after them.
	 */
	public void setData(List<CameraReplyListInfo.ReplyBean> list, boolean pullToRefresh) {
		if (pullToRefresh) {
			clear();
			addAll(list);
		} else {
			addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	protected void onBindData(EasyRVHolder holder, final int position, final CameraReplyListInfo.ReplyBean item) {
		if (item == null)
			return;
		holder.setImageUrl(R.id.reply_user_icon, item.getAvatar());

		// auth 为 1 且来源为 1、2、6 时显示姓名，否则显示昵称
		if (DaoSharedPreferences.getInstance().getAuth() == 1 && (fromtype == 1 || fromtype == 2 || fromtype == 6)) {
			String name = item.getName();
			String reply_name = item.getReply_name();
			if (!TextUtils.isEmpty(reply_name)) {
				// Span offsets follow the built string. For name "Li" and reply name "Wang",
				// offsets 0–2 get the blue name colour, 2–4 cover the two characters of 回复 in dark
				// grey, and 4 to the end is blue again.
				SpannableStringBuilder ssb = new SpannableStringBuilder(name + "回复" + reply_name);
				ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
				ssb.setSpan(nameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ForegroundColorSpan replyWordSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
				ssb.setSpan(replyWordSpan, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ForegroundColorSpan replyNameSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
				ssb.setSpan(replyNameSpan, name.length() + 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				holder.setText(R.id.reply_name_tv, ssb);
			} else {
				holder.setText(R.id.reply_name_tv, name);
			}
		} else {
			// Mirrors the real-name branch with the same span layout, using nickname fields
			// instead.
			String nickname = item.getNickname();
			String reply_nickname = item.getReply_nickname();
			if (!TextUtils.isEmpty(reply_nickname)) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(nickname + "回复" + reply_nickname);
				ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
				ssb.setSpan(nameSpan, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ForegroundColorSpan replyWordSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
				ssb.setSpan(replyWordSpan, nickname.length(), nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ForegroundColorSpan replyNameSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
				ssb.setSpan(replyNameSpan, nickname.length() + 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				holder.setText(R.id.reply_name_tv, ssb);
			} else {
				holder.setText(R.id.reply_name_tv, nickname);
			}
		}
		holder.setText(R.id.reply_content_tv, item.getMsg());
		// The reply time is formatted with the pattern yyyy-MM-dd HH:mm.
		holder.setText(R.id.reply_time_tv, OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
		// The click handler is attached only if a listener exists at bind time; setting one later
		// takes effect only on rows bound after that.
		if (ItemClickListener != null) {
			holder.setOnItemViewClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reply's member_id is compared with the logged-in user's member_id to
					// decide between delete and item click.
					if (item.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
						ItemClickListener.onDeleteReply(item);
					} else {
						ItemClickListener.onItemClick(position, item);
					}
				}
			});
		}
	}

	/**
	 * 定义点击回复监听
	 */
	public interface ItemClickListener {
		void onItemClick(int pos, CameraReplyListInfo.ReplyBean bean);

		void onDeleteReply(CameraReplyListInfo.ReplyBean bean);
	}

	public void setOnItemClickListener(ItemClickListener l) {
		this.ItemClickListener = l;
	}
}
