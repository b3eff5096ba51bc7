/*
 * Loads a company or unit's details by store id from its own endpoint, separate from the one
 * GetCityCompanyDetailBiz calls, and returns a StoreDetail.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.StoreDetail;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>公司/单位详情/URL:Store/Company/detail</b>.<br/>
 */
public class GetCompanyDetailBiz extends HttpBiz {

    private OnGetDetailListener mListener;

    public GetCompanyDetailBiz(OnGetDetailListener listener) {
        mListener = listener;
    }

    /**
     * Same body as the other detail requests: the token and store_id.
     */
    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetCompanyDetailBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/detail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // Parsed into StoreDetail and passed on without a null check.
            mListener.onSuccess(parse(response, StoreDetail.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetDetailListener {
        void onSuccess(StoreDetail result);

        void onFail(String error, int errorCode);
    }
}
