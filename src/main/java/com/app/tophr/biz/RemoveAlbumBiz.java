/*
 * Deletes an album on the server. request posts the session token and album id to
 * Communication/Album/removeAlbum, and the response hooks pass the raw reply or the error back to
 * OnRemoveListener.
 */
package com.app.tophr.biz;

import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：RemoveAlbumBiz.java
 * 功 能：删除相册
 */
public class RemoveAlbumBiz extends HttpBiz{
	private OnRemoveListener mListener;
	public RemoveAlbumBiz(OnRemoveListener l) {
		mListener = l;
	}

	public void request(String id) {

		JSONObject j = new JSONObject();
		try {
			j.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
			j.put("album_id", id);
			// The post sits inside the try, so if building the body throws, no request is sent and
			// the listener never hears back.
			doOInPost("Communication/Album/removeAlbum", j);
		} catch (JSONException e) {

		}
	}
		@Override
		public void onResponse(String s, int flag) {
			if (mListener != null) {
				// The response string and flag are passed through unparsed, leaving any decoding
				// to the caller.
				mListener.onSuccess(s, flag);
			}
		}
		@Override
		public void onFailure(String errorMsg, int errorCcode, int flag) {
			if (mListener != null) {
				mListener.onFail(errorMsg, errorCcode);
			}
		}


		public interface OnRemoveListener {
			void onSuccess(String s, int flag);
			void onFail(String errorinfo, int flag);
		}
	
}
