/*
 * Fetches order messages together with an unread total. requestOrderMsg posts the key. onResponse
 * pulls the list and the total out of the reply object and parses the list as MyMessage items. A
 * reply that is not a JSON object is reported through onFail with code -1.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.MyMessage;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>订单消息/URL:Member/Message/orderMsg</b>.<br/>
 * results: {"list":[..], "total":"unread count"}.
 */
public class GetMyMessageListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyMessageListBiz(OnListener listener) {
        mListener = listener;
    }

    public void requestOrderMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetMyMessageListBiz.class, e.getMessage());
        }
        doOInPost("Member/Message/orderMsg", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            try {
                JSONObject results = new JSONObject(response);
                // A missing list key falls back to "[]", so parseList sees an empty array instead
                // of an empty string.
                List<MyMessage> list = parseList(results.optString("list", "[]"), new TypeToken<List<MyMessage>>() {
                }.getType());
                // total goes through as the raw string, and it is "" when the reply lacks it.
                mListener.onSuccess(list, results.optString("total"));
            } catch (JSONException e) {
                // Code -1 marks a reply that could not be read as a JSON object.
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyMessage> list, String total);

        void onFail(String msg, int code);
    }
}
