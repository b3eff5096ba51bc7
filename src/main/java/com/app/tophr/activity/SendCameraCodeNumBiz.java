/*
 * Posts a device serial and a sort value, with the current token as "key", to
 * YSY/MemberLapp/Device_set_sort, and reports the result to an optional listener.
 */
package com.app.tophr.activity;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.biz.SendCameraAttentionBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCameraCodeNumBiz extends HttpBiz {
	public interface OnCodeNumListener {
		void onCodeNumSuccess();

		void onCodeNumFail(String message, int code);
	}

	private OnCodeNumListener mListener;

	public SendCameraCodeNumBiz(OnCodeNumListener listener) {
		mListener = listener;
	}

	public void request(String deviceSerial, int sort) {
		JSONObject object = new JSONObject();
		try {
			// A null or empty serial is left out of the body entirely.
			if (!TextUtils.isEmpty(deviceSerial))
				object.put("deviceserial", deviceSerial);
			object.put("sort", sort);
			object.put("key", getCurrentTokenCode());
		} catch (JSONException e) {
			LogUtil.error(SendCameraAttentionBiz.class, e.getMessage());
		}
		doOInPost("YSY/MemberLapp/Device_set_sort", object);
	}

	@Override
	public void onResponse(String result, int code) {
		// Any response counts as success; the result text is not read.
		if (mListener != null) {
			mListener.onCodeNumSuccess();
		}
	}

	@Override
	public void onFailure(String message, int code, int errorCode) {
		if (mListener != null) {
			mListener.onCodeNumFail(message, code);
		}
	}

}
