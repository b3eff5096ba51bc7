/*
 * Fetches one page of customer categories. request sends the token, limit and page to
 * Oa/Crm/categoryList through doOAPost. onResponse reads the reply as a JSON array of
 * CustomerCategoryBean for the listener, and failures pass the server message and code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.CustomerCategoryBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>客户类别/URL:Oa/Crm/categoryList</b>.<br/>
 */
public class GetCustomerCategryBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerCategryBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * limit and page are sent as ints without range checks, so paging rules are left to the
     * server.
     */
    public void request(int limit, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // Only logged; the post is still made with whatever fields were set.
            LogUtil.error(GetCustomerCategryBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/categoryList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The reply itself is parsed as the array; unlike the customer list, there is no
            // wrapping object or count to unpack.
            List<CustomerCategoryBean> list = parseList(response, new TypeToken<List<CustomerCategoryBean>>() {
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
        void onSuccess(List<CustomerCategoryBean> list);

        void onFail(String msg, int state);
    }
}
