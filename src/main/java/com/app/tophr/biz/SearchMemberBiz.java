/*
 * Looks up a member by phone number through Communication/Friends/searchMember and returns the
 * reply parsed as a single UserInfo.
 */
package com.app.tophr.biz;

import com.app.tophr.bean.UserInfo;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMemberBiz extends HttpBiz {

	private OnSearchListener mListener;

	public SearchMemberBiz(OnSearchListener listener) {
		mListener = listener;
	}



	public void request(String phone)
	{
		JSONObject j = new JSONObject();
		try {
			j.put("key",DaoSharedPreferences.getInstance().getCurrentTokenCode());
			// phone is put without an emptiness check; a null phone makes JSONObject.put drop the
			// key rather than send it.
			j.put("phone",phone);
			doOInPost("Communication/Friends/searchMember", j);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String s, int flag) {
		if (mListener!=null) {
			// Parsing happens only when a listener exists, so an instance built with null skips it
			// entirely.
			UserInfo bean=parse(s,UserInfo.class);
			mListener.onSearchSuccess(bean);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCcode,int flag) {
		if (mListener != null) {
			mListener.onSearchFail(errorMsg, errorCcode);
		}
	}

	public interface OnSearchListener {
		void onSearchSuccess(UserInfo bean);
		void onSearchFail(String errorMsg, int flag);
	}
}
