/*
 * Fetches one page of customer sources. request sends the token, limit and page to
 * Oa/Crm/sourceList through doOAPost. onResponse reads the reply as a JSON array of
 * CustomSourceBean and gives it to the listener; failures forward the server message and code.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.CustomSourceBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>客户来源/URL:Oa/Crm/sourceList</b>.<br/>
 */
public class GetCustomerSourceBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerSourceBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Both paging values are ints passed straight through, with no checks on zero or negative
     * values.
     */
    public void request(int limit, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // The error is logged and the request still proceeds.
            LogUtil.error(GetCustomerSourceBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/sourceList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The raw reply is treated as the array itself; the TypeToken carries the
            // CustomSourceBean element type to parseList.
            List<CustomSourceBean> list = parseList(response, new TypeToken<List<CustomSourceBean>>() {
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
        void onSuccess(List<CustomSourceBean> list);

        void onFail(String msg, int state);
    }
}
