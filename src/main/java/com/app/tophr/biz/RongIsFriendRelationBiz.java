/*
 * Asks the server whether the current user and a given member are friends. request posts to
 * Communication/Friends/friendRelation, and onResponse hands back only the reply's is_friend field
 * as a string through OnIsFriendRelationListener.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RongIsFriendRelationBiz extends HttpBiz {
	private OnIsFriendRelationListener mListener;

	public RongIsFriendRelationBiz(OnIsFriendRelationListener listener) {
		mListener = listener;
	}

	public void request(String memberId) {
		JSONObject j = new JSONObject();
		try {
			if (!TextUtils.isEmpty(memberId)) {
				j.put("member_id", memberId);
			}
			j.put("key", getCurrentTokenCode());
		} catch (JSONException e) {
			LogUtil.error(RongIsFriendRelationBiz.class, e.getMessage());
		}
		doOInPost("Communication/Friends/friendRelation", j);
	}

	@Override
	public void onResponse(String s, int flag) {
		try {
			// If the reply is not a JSON object, the exception is printed and neither listener
			// method is called, so the caller gets no answer at all.
			JSONObject object=new JSONObject(s);
			if (mListener != null) {
					// optString returns a default instead of throwing when is_friend is missing,
					// so a reply without that field still reaches onAcceptSuccess.
					mListener.onAcceptSuccess(object.optString("is_friend"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onAcceptFail(errorMsg, onErrorCode);
		}
	}

	public interface OnIsFriendRelationListener {
		void onAcceptSuccess(String isFriend);

		void onAcceptFail(String errorMsg, int flag);
	}

}
