/*
 * Asks the server whether a shop name is free and hands the numeric result to a listener. request
 * builds one JSON body from the session token and the name and posts it. Results come back through
 * onResponse or onFailure, which forward to the listener set in the constructor.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>检查公司名是否可用/URL:Store/Company/checkName</b>.<br/>
 */
public class CheckMyShopNameBiz extends HttpBiz {

    private OnCheckNameListener mListener;

    public CheckMyShopNameBiz(OnCheckNameListener listener) {
        mListener = listener;
    }

    public void request(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // A null name makes put drop the store_name key, so the check would be sent without
            // any name.
            jsonObject.put("store_name", name);
        } catch (JSONException e) {
            LogUtil.error(CheckMyShopNameBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/checkName", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onCheckOk(parse(response, Integer.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onCheckFail(response, responseCode);
        }
    }

    public interface OnCheckNameListener {
        void onCheckOk(int result);

        void onCheckFail(String error, int errorCode);
    }
}
