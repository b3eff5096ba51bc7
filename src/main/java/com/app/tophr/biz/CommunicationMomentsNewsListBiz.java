/*
 * Fetches one page of moments notifications. request posts the status, page and page size with the
 * key. onResponse parses the reply as a list of MomentsNewsDetailsBean for the listener, while
 * onFailure passes the raw text and code through unchanged.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.MomentsNewsDetailsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the moments notifications; status "1" the newest, "" all: Communication/Moments/newsList
 */
public class CommunicationMomentsNewsListBiz extends HttpBiz {
    private OnRequstListener mListener;

    public CommunicationMomentsNewsListBiz(OnRequstListener listener) {
        mListener = listener;
    }

    public void request(String status, int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The status string is put into the body unchanged, with no check on its value.
            jsonObject.put("status", status);
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
        } catch (JSONException e) {
            LogUtil.error(CommunicationMomentsNewsListBiz.class, e.getMessage());
        }
        doOInPost("Communication/Moments/newsList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at run time despite
            // erasure, so parseList learns that items are MomentsNewsDetailsBean.
            mListener.onSuccess(parseList(response, new TypeToken<List<MomentsNewsDetailsBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnRequstListener {
        void onSuccess(List<MomentsNewsDetailsBean> list);

        void onFail(String error, int errorCode);
    }
}
