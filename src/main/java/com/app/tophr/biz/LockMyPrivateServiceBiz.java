/*
 * Asks the server to lock a private service for a store by posting the token info and store id to
 * the my/lockService endpoint. It reports either plain success or the error text and code.
 */
package com.app.tophr.biz;

import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁定私人服务操作类<br/>
 * 
 */
public class LockMyPrivateServiceBiz extends HttpBiz {

	private OnLockListener mListener;

	public LockMyPrivateServiceBiz(OnLockListener listener) {
		mListener = listener;
	}

	public void request(String storeId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// org.json removes a key when it is put with a null value, so a null storeId sends no
			// store_id field.
			jsonObject.put("store_id", storeId);
			doPost("index.php?act=my&op=lockService", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mListener) {
			// The response body is ignored, so success carries no data.
			mListener.onLockSuccess();
		}
	}

	@Override
	public void onFailure(String response, int responseCode, int requestCode) {
		if (null != mListener) {
			mListener.onLockFail(response, responseCode);
		}
	}

	public interface OnLockListener {
		// 成功处理
		void onLockSuccess();

		// 失败处理
		void onLockFail(String result, int errorCode);
	}
}
