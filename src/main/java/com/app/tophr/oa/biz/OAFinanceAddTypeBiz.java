/*
 * Creates a finance category from a name and an income or expense type, and returns the raw reply
 * to the listener. The token comes from the inherited getCurrentTokenInfo, not from
 * DaoSharedPreferences as in the event classes. onResponse and onFailure forward the reply text
 * untouched.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>添加财务类别/URL:Oa/Finance/addCategory</b>.<br/>
 */
public class OAFinanceAddTypeBiz extends HttpBiz {

    private OnListener mListener;

    public OAFinanceAddTypeBiz(OnListener listener) {
        mListener = listener;
    }

    /** type: 1 income, 2 expense. */
    public void request(String name, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("category_name", name);
            // type goes as a number, 1 or 2 per the method note; no other value is rejected here.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAFinanceAddTypeBiz.class, e.getMessage());
        }
        doOAPost("Oa/Finance/addCategory", jsonObject);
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

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String error, int status);
    }
}
