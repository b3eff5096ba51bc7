/*
 * Saves three privacy switches for the current user: nearby, meminfo_to_stranger and
 * receive_msg_from_stranger. They are posted with the token to Index/memberSet. The reply body is
 * not read; any successful response triggers onSetSuccess, and a failure forwards its message and
 * code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：RongPersonSafeSettingBiz.java 功 能：保存个人隐私
 */
public class RongPersonSafeSettingBiz extends HttpBiz {

	private OnSettingListener mListener;

	public RongPersonSafeSettingBiz(OnSettingListener l) {
		mListener = l;
	}

	/**
	 * The three flags are sent exactly as the integers given, with no range check made here.
	 */
	public void request(int nearby, int meminfo_to_stranger, int receive_msg_from_stranger) {
		JSONObject j = new JSONObject();
		try {
			j.put("nearby", nearby);
			j.put("meminfo_to_stranger", meminfo_to_stranger);
			j.put("receive_msg_from_stranger", receive_msg_from_stranger);
			j.put("key", getCurrentTokenCode());
		} catch (JSONException e) {
			LogUtil.error(RongPersonSafeSettingBiz.class, e.getMessage());
		}
		doOInPost("Index/memberSet", j);
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			mListener.onSetSuccess();
		}
	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onSetFail(errorMsg, onErrorCode);
		}
	}

	public interface OnSettingListener {

		void onSetSuccess();

		void onSetFail(String errorMsg, int flag);

	}

}
