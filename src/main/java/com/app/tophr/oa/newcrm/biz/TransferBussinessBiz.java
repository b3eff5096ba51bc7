/*
 * Moves one business to another member by posting the token, business id and member id to
 * Oa/Crm/transferBusiness. The reply body is not read: any response counts as success and the
 * listener gets onSuccess with no data, while a failure brings the message and code.
 */
package com.app.tophr.oa.newcrm.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>转让业务/URL:Oa/Crm/transferBusiness</b>.<br/>
 */
public class TransferBussinessBiz extends HttpBiz {

    private OnListener mListener;

    public TransferBussinessBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Both ids go out as strings, unchecked; a null id leaves its key out of the body, because
     * JSONObject.put removes a key that is given null.
     */
    public void request(String businessId, String memberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("business_id", businessId);
            jsonObject.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(TransferBussinessBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/transferBusiness", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int status);
    }
}
