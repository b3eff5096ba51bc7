/*
 * Loads the message box front page by posting the current token info as "key" to
 * Member/Message/messageIndex. onResponse parses the whole reply into a MessageBoxIndexBean for
 * the listener given at construction, and failures pass through with their message and code.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.MessageBoxIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>消息盒子首页/URL:Member/Message/messageIndex</b>.<br/>
 */
public class MessageBoxIndexBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxIndexBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(MessageBoxIndexBiz.class, e.getMessage());
        }
        doOInPost("Member/Message/messageIndex", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The whole response body is parsed, not a sub-object, and parsing happens only when a
            // listener is set.
            mListener.onSuccess(parse(response, MessageBoxIndexBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface GeOrderMessageListListener {
        void onSuccess(MessageBoxIndexBean messageInfo);

        void onFail(String resultMsg, int state);
    }
}
