/*
 * Fetches the members who track customers, for the tracker filter. request posts the token and a
 * permission value to Oa/Crm/trackerList. onResponse parses the reply into
 * OANewCRMCustomerTrackerBean entries for the listener, and onFailure passes the message and code
 * on.
 */
package com.app.tophr.oa.newcrm.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>负责人/URL:Oa/Crm/trackerList</b>.<br/>
 */
public class GetCustomerTrackerBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerTrackerBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int permission) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("permission", permission);
        } catch (JSONException e) {
            LogUtil.error(GetCustomerTrackerBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/trackerList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null listener drops both outcomes silently; the list handed on is whatever parseList
        // returns for the reply.
        if (null != mListener) {
            List<OANewCRMCustomerTrackerBean> list = parseList(response, new TypeToken<List<OANewCRMCustomerTrackerBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        // The failure text and the response code reach onFail unchanged.
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OANewCRMCustomerTrackerBean> list);

        void onFail(String msg, int state);
    }
}
