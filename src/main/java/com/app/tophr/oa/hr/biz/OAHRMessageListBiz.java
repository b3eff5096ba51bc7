/*
 * Requests a page of HR message reminders from Oa/Hr/messageList with the current token, page and
 * limit, and parses the reply into OAHRMessageBean objects for the listener. The listener set in
 * the constructor gets both outcomes, and a null listener receives nothing.
 */
package com.app.tophr.oa.hr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.hr.bean.OAHRMessageBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>招聘消息提醒/URL:Oa/Hr/messageList</b>.<br/>
 */
public class OAHRMessageListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAHRMessageListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("page", page);
            jsonObject.put("limit", pageSize);
        } catch (JSONException e) {
            // On a JSON error the message is logged and the request is sent anyway.
            LogUtil.error(OAHRMessageListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Hr/messageList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            List<OAHRMessageBean> list = parseList(response, new TypeToken<List<OAHRMessageBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        // Passes the response text as the message and the response code as errorType; the request
        // code is dropped.
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAHRMessageBean> list);

        void onFailure(String message, int errorType);
    }
}
