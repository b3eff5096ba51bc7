/*
 * Fetches the CRM overview for one year, at the granularity chosen by type, and delivers it as a
 * single OANewCRMTotalBean. The request posts the token, type and year to Oa/Crm/total.
 */
package com.app.tophr.oa.newcrm.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.newcrm.bean.OANewCRMTotalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>客户总览(type 1 年, 2 季, 3 月)/URL:Oa/Crm/total</b>.<br/>
 */
public class GetOANewCRMTotalInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetOANewCRMTotalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type goes out as an int and year as the caller's text, unchecked, so the caller decides how
     * the year is written.
     */
    public void request(int type, String year) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("type", type);
            jsonObject.put("year", year);
        } catch (JSONException e) {
            LogUtil.error(GetOANewCRMTotalInfoBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/total", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // parse maps the whole reply onto OANewCRMTotalBean; its per-period list then feeds
            // the bar chart and its rank list feeds the leaderboard adapter.
            mListener.onSuccess(parse(response, OANewCRMTotalBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(OANewCRMTotalBean bean);

        void onFail(String msg, int state);
    }
}
