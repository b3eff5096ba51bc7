/*
 * Asks whether the current user may create a free company. request posts only the token to
 * Store/Company/checkFreeUse, and onResponse parses the reply into the private Use shape. Only its
 * integer use is handed to the listener, and failures forward the response text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>可否创建免费公司/URL:Store/Company/checkFreeUse</b>.<br/>
 */
public class CheckFreeUseBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CheckFreeUseBiz(OnCreateListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());

        } catch (JSONException e) {
            LogUtil.error(CheckFreeUseBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/checkFreeUse", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Passes the raw use value on. This class gives no meaning to particular numbers.
            mListener.onCreateOk(parse(response, Use.class).use);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCreateFail(response, responseCode);
        }
    }

    /**
     * The private shape of the reply; only its use field is read. Gson fills it by reflection
     * without a setter, and a missing key leaves it at 0.
     */
    private static class Use {
        int use;
    }

    public interface OnCreateListener {
        void onCreateOk(int use);

        void onCreateFail(String errorinfo, int errorCode);
    }
}
