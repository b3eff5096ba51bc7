/*
 * Removes a member from the current user's blacklist by posting the token and member id to
 * Communication/Friends/blacklistRemove. The raw reply or the error message and code are relayed
 * to OnListener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveBlacklistBiz extends HttpBiz {
	private OnListener mListener;

	public RemoveBlacklistBiz(OnListener listener) {
		mListener = listener;
	}

	public void request(String memberId) {
		JSONObject j = new JSONObject();
		try {
			j.put("key", getCurrentTokenCode());
			j.put("member_id", memberId);
		} catch (JSONException e) {
			LogUtil.error(RemoveBlacklistBiz.class, e.getMessage());
		}
		// This call sits after the catch, so the post still goes out when a put throws and is only
		// logged. It then carries whatever fields were added before the exception.
		doOInPost("Communication/Friends/blacklistRemove", j);
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			mListener.onSuccess(s, flag);
		}
	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onFail(errorMsg, onErrorCode);
		}
	}

	public interface OnListener {
		void onSuccess(String s, int flag);

		void onFail(String errorMsg, int flag);
	}
}
