/*
 * Ends the user's private service with a given store by posting the token and the store id.
 * Success carries no data; failure forwards the message and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>解除私人服务/URL:Member/Private/unlockService</b>.<br/>
 */
public class UnlockMyPrivateServiceBiz extends HttpBiz {

    private OnUnlockListener mListener;

    public UnlockMyPrivateServiceBiz(OnUnlockListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // storeId is sent as a string under store_id; nothing checks that it is non-empty.
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(UnlockMyPrivateServiceBiz.class, e.getMessage());
        }
        doOInPost("Member/Private/unlockService", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply body is ignored, so a caller that shows the service list must fetch it
            // again, for example with GetMyPrivateExclusiveListBiz.
            mListener.onUnlockSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onUnlockFail(response, responseCode);
        }
    }

    public interface OnUnlockListener {
        void onUnlockSuccess();

        void onUnlockFail(String msg, int code);
    }
}
