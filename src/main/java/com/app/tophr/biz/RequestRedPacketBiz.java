/*
 * Claims a red packet. request posts the packet id, an optional message and the session token to
 * Communication/RedPacket/rpStatus. A successful reply is parsed into a RedPacket for
 * OnAcceptListener, while a failure passes its message and code through unchanged.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.RedPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：RequestRedPacketBiz.java
 * 功 能：领取红包
 */
public class RequestRedPacketBiz extends HttpBiz {

	private OnAcceptListener mListener;

	public RequestRedPacketBiz(OnAcceptListener l) {
		mListener = l;
	}

	public void request(String id, String msg) {
		JSONObject j = new JSONObject();
		try {
			// A null or empty id or msg is left out of the body rather than sent blank; the key is
			// put in every case.
			if (!TextUtils.isEmpty(id)) {
				j.put("id", id);
			}
			if (!TextUtils.isEmpty(msg)) {
				j.put("msg", msg);
			}
			j.put("key", getCurrentTokenCode());
		} catch (JSONException e) {
			LogUtil.error(RequestRedPacketBiz.class, e.getMessage());
		}

		// This runs after the catch, so the request is still posted when building the body threw.
		doOInPost("Communication/RedPacket/rpStatus", j);
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			if (mListener != null) {
				// The whole reply string is parsed as one RedPacket object.
				RedPacket bean = parse(s, RedPacket.class);
				mListener.onAcceptSuccess(bean);
			}
		}

	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onAcceptFail(errorMsg, onErrorCode);
		}
	}

	public interface OnAcceptListener {
		void onAcceptSuccess(RedPacket redPacket);

		void onAcceptFail(String errorMsg, int flag);
	}
}
