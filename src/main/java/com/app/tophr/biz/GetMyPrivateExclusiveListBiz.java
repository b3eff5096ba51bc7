/*
 * Loads the user's list of private exclusive services as Shop entries with a POST that carries
 * just the session token. request() sends it. When the inherited response hook fires, the body is
 * parsed as a list and passed to the listener, while a failure forwards the raw message and code
 * unchanged.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.Shop;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我的私人专属服务/URL:Member/Private/serviceList</b>.<br/>
 */
public class GetMyPrivateExclusiveListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyPrivateExclusiveListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged, so the call is still made, but without the
            // token.
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetMyPrivateExclusiveListBiz.class, e.getMessage());
        }
        doOInPost("Member/Private/serviceList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the generic type List<Shop> at runtime, which
            // a plain List.class could not carry to parseList.
            mListener.onSuccess(parseList(response, new TypeToken<List<Shop>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Shop> list);

        void onFail(String msg, int code);
    }
}
