/*
 * Fetches work news counts. request posts the page and page size with the key. onResponse turns
 * the reply into a JSONObject through toObject, reads total and unread from it, and passes both to
 * the listener as strings. Failures forward the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>获取工作动态/URL:Member/WorkNews/getCount</b>.<br/>
 */
public class GetCommunicationWorkNewsBiz extends HttpBiz {

    private OnGetWorkNewsListener mListener;

    public GetCommunicationWorkNewsBiz(OnGetWorkNewsListener listener) {
        mListener = listener;
    }

    public void request(int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
        } catch (JSONException e) {
            LogUtil.error(GetCommunicationWorkNewsBiz.class, e.getMessage());
        }
        doOInPost("Member/WorkNews/getCount", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            JSONObject result = toObject(response);
            // optString yields "" for a missing field, so the listener gets two non-null strings
            // even when toObject fell back to an empty object.
            mListener.onGetSuccess(result.optString("total"), result.optString("unread"));
        }
    }

    /**
     * Parses the reply text. When that throws a JSONException, it returns an empty object instead,
     * so a malformed reply reaches the listener as success with "" for both counts.
     */
    private static JSONObject toObject(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetWorkNewsListener {
        void onGetSuccess(String total, String unreadNum);

        void onFail(String message, int code);
    }
}
