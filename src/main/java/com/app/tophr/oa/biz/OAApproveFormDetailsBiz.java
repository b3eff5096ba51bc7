/*
 * Loads one approval form with its fields so it can be filled in, and delivers it as an
 * OAApproveFormDetailsBean. request posts the token and the form id with doOAPost. onResponse
 * parses the answer for the listener and onFailure passes the raw text and code on, each only when
 * a listener was given.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAApproveFormDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One approval form with its fields, to fill in.<br/>
 * URL: Approve/Form/detail
 */
public class OAApproveFormDetailsBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public OAApproveFormDetailsBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * id is not checked. A null id leaves the key out of the body, because JSONObject.put with a
     * null value removes the mapping.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAApproveFormDetailsBiz.class, e.getMessage());
        }
        doOAPost("Approve/Form/detail", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The parsed form is what OAApproveSubmitBiz later takes back as its components, once
            // they are filled in.
            mListener.onSuccess(parse(response, OAApproveFormDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            // The raw response text stands in as the message, and requestCode is dropped.
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(OAApproveFormDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
