/*
 * Fetches one page of tasks of a given kind and splits the reply for the listener. requestnew()
 * posts the token, type, page and a fixed limit. onResponse reads the reply as a JSON object,
 * turns its "data" text into a list of OATaskListBean and passes that list to onSuccess with the
 * other three fields.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OATaskListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Tasks I created ("1"), received ("2") or am noticed of ("4"), 20 a page. The reply holds the
 * rows (data), a message (msg), the new-tasks flag (type, "1" when there are new ones) and the
 * unread count (totalpage).<br/>
 * URL: Oa/Task/lists
 */
public class OATaskListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OATaskListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * page is put as a JSON number and limit as the fixed string "20". A JSONException is only
     * logged, and the post still goes out.
     */
    public void requestnew(int page, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            json.put("limit", "20");
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OATaskListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Task/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener == null) {
            return;
        }
        try {
            // optString gives "" and optInt gives 0 for a missing field, so a reply without
            // totalpage reports 0. Only a reply that is not a JSON object reaches the catch.
            JSONObject json = new JSONObject(response);
            List<OATaskListBean> list = HttpBiz.<OATaskListBean>parseList(json.optString("data"),
                    new TypeToken<List<OATaskListBean>>() {
                    }.getType());
            mListener.onSuccess(list, json.optString("msg"), json.optString("type"), json.optInt("totalpage"));
        } catch (JSONException e) {
            // A parse failure is reported with code 0 and the raw reply as the third argument, the
            // same slot the network-failure path fills with the response.
            mListener.onFailure(e.getMessage(), 0, response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode, response);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskListBean> list, String msg, String type, int totalpage);

        void onFailure(String message, int code, String errorObject);
    }
}
