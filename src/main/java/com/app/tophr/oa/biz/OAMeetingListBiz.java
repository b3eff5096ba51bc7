/*
 * Loads a page of meetings and gives the listener the unread count with the parsed items. request
 * and requestPart post to different paths. Both share one onResponse, which reads the reply as a
 * JSON object with unread_count and data fields. Because of that shared hook, the listener is not
 * told which request a page belongs to.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the company's meetings (request) or of those I take part in (requestPart); the reply holds unread_count and data.<br/>
 * URL: Meeting/Index/lists, Meeting/Index/partLists
 */
public class OAMeetingListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAMeetingListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // page goes as a number and no limit is sent; requestPart instead sends limit and page
            // as strings.
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAMeetingListBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Index/lists", json);
    }

    public void requestPart(String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAMeetingListBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Index/partLists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject results = new JSONObject(response);
                // Missing fields fall back through optString: no unread_count gives "", and no
                // data gives "[]". For example, {"data":[]} yields an unread count of "" and
                // passes the text "[]" to parseList.
                mListener.onSuccess(results.optString("unread_count"), HttpBiz.<OAMeetingListBean>parseList(
                        results.optString("data", "[]"), new TypeToken<List<OAMeetingListBean>>() {
                        }.getType()));
            } catch (JSONException e) {
                // A reply that is not a JSON object becomes onFailure with code 0 and the parser's
                // message.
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
        void onSuccess(String unreadCount, List<OAMeetingListBean> list);

        void onFailure(String msg, int code);
    }
}
