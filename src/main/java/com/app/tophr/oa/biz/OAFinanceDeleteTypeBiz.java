/*
 * Deletes a finance category by id and reports the raw reply. It takes
 * OAFinanceEditTypeBiz.OnListener rather than a type of its own, so one handler can serve both
 * edit and delete. onSuccess receives the reply string, and onFail receives the reply and the
 * code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>删除财务类别/URL:Oa/Finance/delCategory</b>.<br/>
 */
public class OAFinanceDeleteTypeBiz extends HttpBiz {

    private OAFinanceEditTypeBiz.OnListener mListener;

    public OAFinanceDeleteTypeBiz(OAFinanceEditTypeBiz.OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // Only the token and the id go in the body; unlike add and list, no type field is
            // sent.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAFinanceDeleteTypeBiz.class, e.getMessage());
        }
        doOAPost("Oa/Finance/delCategory", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }
}
