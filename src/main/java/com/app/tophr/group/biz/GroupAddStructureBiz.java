/*
 * Sends a request to join an organisation, with orgnize_name, apply_id and apply_type plus the
 * token when it is non-empty. Any reply is reported as success; failures forward the error text
 * and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组的加入申请
 */

public class GroupAddStructureBiz extends HttpBiz {

    public interface JoinListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

    private JoinListener onJoinListener;

    public GroupAddStructureBiz(JoinListener onJoinListener) {
        this.onJoinListener = onJoinListener;
    }

    /**
     * apply_type is sent as a number and apply_id as a string, exactly as the caller passes them.
     */
    public void request(String orgnize_name, String apply_id, int apply_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            jsonObject.put("orgnize_name", orgnize_name);
            jsonObject.put("apply_type", apply_type);
            jsonObject.put("apply_id", apply_id);

            // If building the JSON throws, the post is skipped and no callback is made.
            doOInPost("Orgnize/Store/orgnizeApply", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        // The reply body is not read.
        if (onJoinListener != null) {
            onJoinListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (onJoinListener != null) {
            onJoinListener.onFailure(error, errorNo);
        }
    }
}
