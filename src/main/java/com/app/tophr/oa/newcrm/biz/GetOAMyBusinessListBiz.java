/*
 * Loads one page of the business list at Oa/Crm/myBusiness, posting only the token and the page
 * number. The reply is parsed into BusinessListBean items, the type nested in
 * CrmCutomerDetailBean, and given to the listener; a failure is passed on as message and code.
 */
package com.app.tophr.oa.newcrm.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.CrmCutomerDetailBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>我的业务/URL:Oa/Crm/myBusiness</b>.<br/>
 */
public class GetOAMyBusinessListBiz extends HttpBiz {

    private OnListener mListener;

    public GetOAMyBusinessListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Each page is a separate call; the caller keeps the paging state and passes the page number
     * to ask for.
     */
    public void request(int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(GetOAMyBusinessListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/myBusiness", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Parsing happens only when a listener is set.
        if (null != mListener) {
            List<CrmCutomerDetailBean.BusinessListBean> list = parseList(response, new TypeToken<List<CrmCutomerDetailBean.BusinessListBean>>() {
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
        void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list);

        void onFail(String msg, int state);
    }
}
