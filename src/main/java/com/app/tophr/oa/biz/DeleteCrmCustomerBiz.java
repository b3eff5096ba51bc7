/*
 * Deletes one CRM customer by id. request posts the token and id, and the raw reply or the failure
 * goes straight to the OnListener.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * <b>删除客户/URL:Oa/Crm/delCustomer</b>.<br/>
 */
public class DeleteCrmCustomerBiz extends HttpBiz {

    private OnListener mListener;

    public DeleteCrmCustomerBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * A JSONException while building the body is only logged, and the post still goes out; a null
     * id leaves the key out.
     */
    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(DeleteCrmCustomerBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/delCustomer", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Passes the reply unparsed; failures arrive through onFail with the server's message
            // and code.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String msg, int state);
    }
}
