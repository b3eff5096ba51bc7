/*
 * Changes the status of one entry by posting its id and an integer status, with the token added
 * only when it is non-empty. Any reply is reported as success; failures forward the error text and
 * number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户状态
 */

public class GroupEntryStatusBiz extends HttpBiz {

    public interface GroupStatusListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

    private GroupStatusListener onGroupStatusListener;

    public GroupEntryStatusBiz(GroupStatusListener onGroupStatusListener) {
        this.onGroupStatusListener = onGroupStatusListener;
    }

    /**
     * The status is sent as given, with no range check here.
     */
    public void request(String id, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            jsonObject.put("id", id);
            jsonObject.put("status", status);

            // If building the JSON throws, the post is skipped and the listener is never called.
            doOInPost("Orgnize/Store/orgnizeStatus", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        // The reply body is not read.
        if (onGroupStatusListener != null) {
            onGroupStatusListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (onGroupStatusListener != null) {
            onGroupStatusListener.onFailure(error, errorNo);
        }
    }
}
