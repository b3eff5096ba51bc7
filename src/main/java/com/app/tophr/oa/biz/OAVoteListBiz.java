/*
 * Loads a page of votes and returns the unread count with the rows. request() posts the token,
 * limit and page as strings. onResponse reads the reply as a JSON object and passes its
 * unread_count text and its data array, parsed into OAVoteListBean items, to onSuccess.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the company's votes; the reply holds unread_count and data.<br/>
 * URL: Vote/Index/lists
 */
public class OAVoteListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAVoteListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Both limit and page are strings, for example "20" and "1". A JSONException is only logged,
     * and the post still goes out.
     */
    public void request(String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAVoteListBiz.class, e.getMessage());
        }
        doOAPost("Vote/Index/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject results = new JSONObject(response);
                // unread_count becomes "" when absent, and data defaults to the text "[]", so a
                // reply without data is parsed from an empty JSON array.
                mListener.onSuccess(results.optString("unread_count"), HttpBiz.<OAVoteListBean>parseList(
                        results.optString("data", "[]"), new TypeToken<List<OAVoteListBean>>() {
                        }.getType()));
            } catch (JSONException e) {
                // Only a reply that is not a JSON object lands here; it is reported with the
                // exception message and code 0.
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
        void onSuccess(String unreadCount, List<OAVoteListBean> list);

        void onFailure(String msg, int code);
    }
}
