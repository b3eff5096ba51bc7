/*
 * Creates a treasure packet at a location. request posts the pay password, amount, message, count,
 * coordinates, receive_status and pay_type with the token to
 * Communication/TreasurePacket/treasureAdd. Callback receives a bare success, or the error message
 * and code.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDiscoverTreasureBiz extends HttpBiz {

	public void request(String pay_password, String amount,String msg,String number,String longitude,String latitude, int receive_status,int pay_type) {
		JSONObject j = new JSONObject();
		try {
			DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
			// The key is sent only when the stored token is non-empty. Every other field is put as
			// given: amounts, count and coordinates as strings, and the two flags as ints.
			if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
				j.put("key", pre.getCurrentTokenInfo());
			}
            j.put("pay_password", pay_password);
			j.put("amount", amount);
			j.put("msg", msg);
			j.put("number", number);
			j.put("longitude", longitude);
			j.put("latitude", latitude);
			j.put("receive_status", receive_status);
			j.put("pay_type", pay_type);
			// The post sits inside the try, so any put failure means nothing is posted and
			// Callback is never called.
			doOInPost("Communication/TreasurePacket/treasureAdd", j);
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

	private Callback mCallback;

	public SendDiscoverTreasureBiz(Callback callback) {
		mCallback = callback;
	}
}
