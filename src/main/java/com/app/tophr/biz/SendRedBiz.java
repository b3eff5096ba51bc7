/*
 * Sends a red packet to a member. request posts amount, recipient id, pay password and token to
 * Communication/RedPacket/rpAdd. onResponse checks that the reply is a JSON object and parses it
 * into a RedPacket for onSendSuccess. Otherwise it routes through its own onFailure with a
 * localized no-content message and code 500, so the listener sees a single failure path.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.tophr.R;
import com.app.tophr.app.App;
import com.app.tophr.bean.RedPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：SendRedBiz.java 功 能：发送红包
 */
public class SendRedBiz extends HttpBiz {

	private OnSendListener mListener;

	public SendRedBiz(OnSendListener l) {
		mListener = l;
	}

	public void request(String amount, String to_member_id, String pay_password) {
		JSONObject j = new JSONObject();
		try {
			j.put("key", getCurrentTokenCode());
			// Each of the three inputs is skipped when null or empty; the key is sent in every
			// case.
			if (!TextUtils.isEmpty(amount)) {
				j.put("amount", amount);
			}
			if (!TextUtils.isEmpty(to_member_id)) {
				j.put("to_member_id", to_member_id);
			}
			if (!TextUtils.isEmpty(pay_password)) {
				j.put("pay_password", pay_password);
			}
		} catch (JSONException e) {
			LogUtil.error(SendRedBiz.class, e.getMessage());
		}
		doOInPost("Communication/RedPacket/rpAdd", j);
	}

	@Override
	public void onResponse(String s, int flag) {

		if (mListener != null) {
			try {
				// validates that the response is a JSON object before parsing
				new JSONObject(s);
				if (mListener != null) {
					RedPacket bean = parse(s, RedPacket.class);
					mListener.onSendSuccess(bean);
				}
			} catch (JSONException e) {
				LogUtil.error(SendRedBiz.class, e.getMessage());
				// This calls the class's own onFailure directly, so a reply that is not a JSON
				// object reaches onSendFail with code 500 and the string resource text.
				onFailure(App.getInstance().getString(R.string.no_content_data), 500, flag);
			}
		}
	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onSendFail(errorMsg, onErrorCode);
		}
	}


	public interface OnSendListener {
		void onSendSuccess(RedPacket redPacket);

		void onSendFail(String errorInfo, int flag);

	}
}
