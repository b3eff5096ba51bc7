/*
 * Loads a company's details by store id from the company-detail endpoint and returns them as a
 * StoreDetail, the same type the shop-detail request fills.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.StoreDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>公司详情/URL:Store/Company/companyDetail</b>.<br/>
 */
public class GetCityCompanyDetailBiz extends HttpBiz {

    private OnGetDetailListener mListener;

    public GetCityCompanyDetailBiz(OnGetDetailListener listener) {
        mListener = listener;
    }

    /**
     * The id goes out as store_id even though the endpoint is for a company.
     */
    public void request(String storeId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetCityCompanyDetailBiz.class, e.getMessage());
        }
        doOInPost("Store/Company/companyDetail", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The listener gets parse's result as is, without a null check.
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
        void onSuccess(StoreDetail storeDetail);

        void onFail(String message, int reason);
    }
}
