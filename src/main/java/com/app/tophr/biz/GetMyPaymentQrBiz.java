/*
 * Fetches the signed-in user's payment QR data with a POST whose body carries only the session
 * token, then turns the reply into a MyPaymentQr for the listener. request() starts the call, and
 * the inherited onResponse or onFailure hook later routes the outcome to the listener given at
 * construction.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.MyPaymentQr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's own payment QR code: Member/Pay/myPayQr
 */
public class GetMyPaymentQrBiz extends HttpBiz {
    /**
     * Set only in the constructor; when it is null, every reply is dropped.
     */
    private OnListener mListener;

    public GetMyPaymentQrBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the error is only logged and the POST still goes out with an empty
            // body.
            jsonObject.put("key", getCurrentTokenInfo());

        } catch (JSONException e) {
            LogUtil.error(GetMyPaymentQrBiz.class, e.getMessage());
        }
        doOInPost("Member/Pay/myPayQr", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // requestCode is ignored, so every reply on this instance reaches the same callback.
            mListener.onSuccess(parse(response, MyPaymentQr.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(MyPaymentQr response);

        void onFail(String error, int errorCode);
    }
}
