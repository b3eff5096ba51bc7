/*
 * Loads one page of events, optionally filtered by keyword, and gives the listener the unread
 * count together with the parsed items. requestEvents posts the token with limit, page and
 * keyword. onResponse reads the reply as a JSON object and splits it into its two fields.
 * onFailure passes the server's message and code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAEventsListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the company's events; the reply holds unread_count and data.<br/>
 * URL: Event/Index/lists
 */
public class OAEventsListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAEventsListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestEvents(String limit, int page, String keyword) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            // page goes as a number, while limit and keyword go as strings exactly as passed.
            json.put("page", page);
            json.put("keyword", keyword);
        } catch (JSONException e) {
            LogUtil.error(OAEventsListBiz.class, e.getMessage());
        }
        doOAPost("Event/Index/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject results = new JSONObject(response);
                // optString yields "" when unread_count is absent and "[]" when data is absent.
                // For example, a reply of {"unread_count":3} gives "3" and passes the text "[]" to
                // parseList.
                mListener.onSuccess(results.optString("unread_count"), HttpBiz.<OAEventsListBean>parseList(
                        results.optString("data", "[]"), new TypeToken<List<OAEventsListBean>>() {
                        }.getType()));
            } catch (JSONException e) {
                // A reply that is not a JSON object is reported as a failure with code 0 and the
                // parser's message.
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

    public interface OnCallbackListener {
        void onSuccess(String unreadCount, List<OAEventsListBean> list);

        void onFailure(String msg, int code);
    }
}
