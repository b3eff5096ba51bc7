/*
 * Deletes one moment by its id. request posts the key and mid, and the two callbacks forward the
 * raw reply, or the error text and code, to the listener.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one of the user's moments: Communication/Moments/delMoment
 */
public class DeleMomentBiz extends HttpBiz {
    private OnDeleListener mListener;

    public DeleMomentBiz(OnDeleListener listener) {
        mListener = listener;
    }

    public void request(String mid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // mid is not checked, and a null mid leaves the field out of the body because
            // JSONObject.put drops null values.
            jsonObject.put("mid", mid);
        } catch (JSONException e) {
            LogUtil.error(DeleMomentBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/delMoment", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The raw response is handed over unparsed under the name hint.
            mListener.onSetSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(response, responseCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess(String hint);

        void onSetFail(String error, int errorCode);
    }
}
