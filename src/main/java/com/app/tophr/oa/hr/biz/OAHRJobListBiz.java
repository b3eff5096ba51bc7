/*
 * Posts the current token with page and limit to Oa/Hr/jobList, then turns the response into
 * OAHRJobBean objects for the listener. Success and failure both go to the one listener given to
 * the constructor, and nothing is delivered when it is null.
 */
package com.app.tophr.oa.hr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.hr.bean.OAHRJobBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>职位列表/URL:Oa/Hr/jobList</b>.<br/>
 */
public class OAHRJobListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAHRJobListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("page", page);
            jsonObject.put("limit", pageSize);
        } catch (JSONException e) {
            LogUtil.error(OAHRJobListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Hr/jobList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the generic List type available at runtime
            // for parsing.
            List<OAHRJobBean> list = parseList(response, new TypeToken<List<OAHRJobBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAHRJobBean> list);

        void onFailure(String message, int errorType);
    }
}
