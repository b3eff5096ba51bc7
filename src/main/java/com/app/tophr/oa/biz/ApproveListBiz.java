/*
 * Fetches a page of approval rows and hands it to a Callback. request and requestleader each put
 * the current token and page in a JSON body and post it to their own path. Both replies return
 * through the one onResponse, which reads unread_count and data. Failures reported to onFailure,
 * and reply text that is not a JSON object, both end in Callback.onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the approvals I started (request: type, status) or that one checker handled (requestleader); the reply holds unread_count and data.<br/>
 * URL: Approve/Index/lists, Approve/Index/leaderLists
 */
public class ApproveListBiz extends HttpBiz {
    private Callback mListener;

    public ApproveListBiz(Callback listener) {
        mListener = listener;
    }

    public void request(int page, String type, String status) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException is only logged, and the post still goes out. Android's
            // JSONObject.put removes a key given null, so a null type or status is left out of the
            // body.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("page", page);
            json.put("type", type);
            json.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(ApproveListBiz.class, e.getMessage());
        }
        doOAPost("Approve/Index/lists", json);
    }

    public void requestleader(int page, String checkerId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("page", page);
            json.put("checker_id", checkerId);
        } catch (JSONException e) {
            LogUtil.error(ApproveListBiz.class, e.getMessage());
        }
        doOAPost("Approve/Index/leaderLists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject results = new JSONObject(response);
                // If unread_count is missing, optInt gives 0; if data is missing, parseList gets
                // "[]".
                mListener.onSuccess(results.optInt("unread_count"), HttpBiz.<ApproveListBean>parseList(
                        results.optString("data", "[]"), new TypeToken<List<ApproveListBean>>() {
                        }.getType()));
            } catch (JSONException e) {
                // Reached when the reply is not a JSON object; the code passed on is then 0, not
                // an HTTP code.
                mListener.onFailure(e.getMessage(), 0);
            }
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface Callback {
        void onSuccess(int unreadCount, List<ApproveListBean> list);

        void onFailure(String msg, int code);
    }
}
