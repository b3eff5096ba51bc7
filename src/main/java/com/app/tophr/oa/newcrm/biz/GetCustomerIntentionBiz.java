/*
 * Asks the server for one page of customer intentions and hands them back as
 * OANewCrmSelectTypeBean entries. request builds a JSON body of token, page size and page number
 * and posts it to Oa/Crm/intentionList. The overridden onResponse and onFailure forward the
 * outcome to the listener given at construction.
 */
package com.app.tophr.oa.newcrm.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>业务意向/URL:Oa/Crm/intentionList</b>.<br/>
 */
public class GetCustomerIntentionBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerIntentionBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit, int page) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the error is only logged, and the body is still posted with the fields
        // set so far.
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(GetCustomerIntentionBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/intentionList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Without a listener the reply is not even parsed; requestCode is not looked at, so this
        // object handles one kind of request.
        if (null != mListener) {
            List<OANewCrmSelectTypeBean> list = parseList(response, new TypeToken<List<OANewCrmSelectTypeBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OANewCrmSelectTypeBean> list);

        void onFail(String msg, int state);
    }
}
