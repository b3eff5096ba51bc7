/*
 * Posts a message to the nearby board at Communication/Index/addNearbyBoard. Success or failure is
 * reported to Callback without the reply body being read.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDiscoverReplyBiz extends HttpBiz {

	public void request(String content) {
		JSONObject j = new JSONObject();
		try {
			DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
			// The token is read twice and added only when non-empty, so an empty session sends the
			// content alone.
			if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
				j.put("key", pre.getCurrentTokenInfo());
			}
			j.put("content", content);
			doOInPost("Communication/Index/addNearbyBoard", j);
		} catch (JSONException e) {

		}

	}

	@Override
	public void onResponse(String s, int flag) {
		if (mCallback != null) {
			mCallback.onSuccess();
		}
	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mCallback != null) {
			mCallback.onFailure(errorMsg, onErrorCode);
		}
	}

	public interface Callback {
		void onSuccess();

		void onFailure(String errorInfo, int prompt);
	}

	/**
	 * The constructor at the end of the class is the only place this field is set.
	 */
	private Callback mCallback;

	public SendDiscoverReplyBiz(Callback callback) {
		mCallback = callback;
	}
}
