/*
 * Searches reports by type, keyword, time and page in one token-keyed post and returns the reply
 * parsed as a single OAReportListBean rather than a list.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAReportListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports of a kind ("2" received), by keyword and time when given, paged.<br/>
 * URL: Oa/Report/search
 */
public class OAReportListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAReportListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestSearch(String type, String keyword, String time, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            // keyword and time go out as given. org.json drops either key when its value is null,
            // so an unset filter is left out of the body.
            json.put("keyword", keyword);
            json.put("time", time);
            // No limit is sent; the caller chooses only the page.
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAReportListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Report/search", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The whole body is mapped onto one bean through parse.
            mListener.onSuccess(parse(response, OAReportListBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAReportListBean result);

        void onFailure(String message, int code);
    }
}
