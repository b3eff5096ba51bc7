/*
 * Deletes a meeting by id and tells the listener once the server accepts the request. request
 * posts the token and the id. onResponse calls onDeleteSuccess without looking at the reply.
 * onFailure passes the reply text and code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a meeting.<br/>
 * URL: Meeting/Index/delete
 */
public class OAMeetingDeleteBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAMeetingDeleteBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAMeetingDeleteBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Index/delete", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Any reply routed to onResponse counts as a delete, whatever its body holds.
        if (mListener != null) {
            mListener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        /**
         * onDeleteSuccess carries no data; the deleted id is the one the caller passed to request.
         */
        void onDeleteSuccess();

        void onFailure(String msg, int code);
    }
}
