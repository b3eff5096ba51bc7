/*
 * Sends a message to a store or member through the index.php message action to_store_message. The
 * reply is handed back to OnSendMessageListener parsed as a Message, or the error message and code
 * are forwarded.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.tophr.bean.Message;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageBiz extends HttpBiz {

	private OnSendMessageListener mOnLoginListener;

	public SendMessageBiz(OnSendMessageListener listener) {
		mOnLoginListener = listener;
	}

	public void request(String store_id, String member_name,String message,String member_id) {
		JSONObject j = new JSONObject();
		try {
			j.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
			// store_id and member_id are each omitted when empty, so either, both or neither may
			// be sent; message_body is put in every case.
			if (!TextUtils.isEmpty(store_id)) {
				j.put("store_id", store_id);
			}			
			if (!TextUtils.isEmpty(member_id)) {
				j.put("member_id", member_id);
			}
			j.put("message_body", message);
			doPost("index.php?act=message&op=to_store_message", j);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String s, int flag) {
		// The reply is parsed before the null check, so parsing runs even when no listener is
		// attached.
		Message message = parse(s, Message.class);
		if (mOnLoginListener!=null) {
			mOnLoginListener.onResponseOK(message);
		}
	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mOnLoginListener != null) {
			mOnLoginListener.onFailure(errorMsg, onErrorCode);
		}
	}

	public interface OnSendMessageListener {
		void onResponseOK(Message message);
		void onFailure( String errorMsg, int flag);
	}
}
