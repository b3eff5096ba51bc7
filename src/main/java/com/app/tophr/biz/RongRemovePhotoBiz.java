/*
 * Deletes a set of album photos by posting the token and a JSON array of photo ids to
 * Communication/Album/removePhoto. OnRemoveListener is signalled on success or failure without the
 * reply body being read.
 */
package com.app.tophr.biz;

import com.app.tophr.db.DaoSharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：RongRemovePhotoBiz.java
 * 功 能：删除照片
 */
public class RongRemovePhotoBiz extends HttpBiz {

	private OnRemoveListener mListener;

	public RongRemovePhotoBiz(OnRemoveListener l) {
		mListener = l;
	}

	public void request(ArrayList<String> id_list) {
		JSONObject j = new JSONObject();
		try {
			DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
			// The key comes from getCurrentTokenInfo here, not from getCurrentTokenCode as in the
			// album removal request.
			j.put("key", pre.getCurrentTokenInfo());
			JSONArray arr=new JSONArray();
			id_list.toArray();
			// Ids are copied in list order by index, so ["7","9"] becomes the items array
			// ["7","9"]; an empty list sends an empty array.
			for (int i=0;i<id_list.size();i++){
				arr.put(i,id_list.get(i));

			}
			j.put("items",arr);
			doOInPost("Communication/Album/removePhoto", j);
		} catch (JSONException e) {

		}

	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			mListener.onRemoveSuccess();
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCcode, int flag) {
		if (mListener != null) {
			mListener.onRemoveFail(errorMsg, errorCcode);
		}
	}

	public interface OnRemoveListener {
		void onRemoveSuccess();

		void onRemoveFail(String error, int flag);

	}

}
