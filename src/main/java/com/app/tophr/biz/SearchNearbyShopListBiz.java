/*
 * Searches shops by keyword through the index.php search action and returns the result to
 * OnListener as a list of Shop.
 */
package com.app.tophr.biz;

import com.app.tophr.bean.Shop;
import com.app.tophr.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNearbyShopListBiz extends HttpBiz {

	private OnListener mListener;

	public SearchNearbyShopListBiz(OnListener listener) {
		mListener = listener;
	}
	public void request(String keywords) {

		JSONObject j = new JSONObject();
		try {
			// keywords is sent as given, with no emptiness check; a null value leaves the field
			// out, because JSONObject.put removes a key mapped to null.
			j.put("keywords", keywords);
			j.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
			doPost("index.php?act=search&op=search", j);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			// Parsing runs only when a listener is attached, and the flag argument is not used.
			Type type =new TypeToken<List<Shop>>(){}.getType();
			List<Shop> list=parseList(s,type);
			mListener.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String errorMsg, int onErrorCode, int flag) {
		if (mListener != null) {
			mListener.onFail(errorMsg, onErrorCode);
		}
	}

	public interface OnListener {
		void onSuccess(List<Shop> list);
		void onFail(String errorMsg, int flag);
	}
}
