/*
 * Searches group announcements by keyword. request posts the token and optional keywords to the
 * index.php group_broadcast_research action, using doPost rather than doOInPost. The reply is
 * parsed as a list of Announcement and handed to OnListener.
 */
package com.app.tophr.biz;

import android.text.TextUtils;

import com.app.tophr.bean.Announcement;
import com.app.tophr.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAnnouncementListBiz extends HttpBiz {

	private OnListener mListener;

	public SearchAnnouncementListBiz(OnListener listener) {
		mListener = listener;
	}

	public void request(String keywords) {
		JSONObject j = new JSONObject();
		try {
			j.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// A null or empty keyword is omitted, leaving only the key in the body.
			if (!TextUtils.isEmpty(keywords)) {
				j.put("keywords", keywords);
			}			
			doPost("index.php?act=rong_cloud&op=group_broadcast_research", j);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener != null) {
			// The TypeToken captures List<Announcement> so that parseList produces typed elements.
			Type type =new TypeToken<List<Announcement>>(){}.getType();
			List<Announcement> list=parseList(s,type);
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
		void onSuccess(List<Announcement> list);
		void onFail(String errorMsg, int flag);
	}
}
