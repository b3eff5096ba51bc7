/*
 * Loads one filtered page of the customer list. requestnew sends the token, keyword, filter ids
 * and page number to Oa/Crm/customerList through doOAPost. onResponse splits the reply object into
 * a typed customer list and a new-message count for the listener. Transport failures and replies
 * that cannot be read as a JSON object both end in onFail.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>客户列表(list, 新消息数 new_count)/URL:Oa/Crm/customerList</b>.<br/>
 */
public class GetCrmIndexListBiz extends HttpBiz {

    /**
     * The only receiver of results; when it is null, responses are not even parsed.
     */
    private OnListener mListener;

    public GetCrmIndexListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Every String filter is put into the body as given; org.json's put drops a key whose value is
     * null, so a null filter is simply absent from the request.
     */
    public void requestnew(String permission, String keyword, String category_id, String intention_id,
            String source_id, String tracker_id, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("permission", permission);
            jsonObject.put("keyword", keyword);
            jsonObject.put("category_id", category_id);
            jsonObject.put("intention_id", intention_id);
            jsonObject.put("source_id", source_id);
            jsonObject.put("tracker_id", tracker_id);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(GetCrmIndexListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Crm/customerList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            try {
                // The reply must be a JSON object; any other text throws JSONException and is
                // reported through onFail below.
                JSONObject results = new JSONObject(response);
                // A missing list key falls back to "[]", so parseList receives an empty array and
                // the listener gets an empty page instead of an error.
                List<CrmIndexListBean> list = parseList(results.optString("list", "[]"),
                        new TypeToken<List<CrmIndexListBean>>() {
                        }.getType());
                // optInt gives 0 when new_count is absent. For example,
                // {"list":[{…}],"new_count":3} yields a one-item list and 3, while {} yields an
                // empty list and 0.
                mListener.onSuccess(list, results.optInt("new_count"));
            } catch (JSONException e) {
                // A reply that cannot be parsed is reported with code 0 and the exception message,
                // not the server's own text.
                mListener.onFail(e.getMessage(), 0);
            }
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> list, int newCount);

        void onFail(String msg, int state);
    }
}
