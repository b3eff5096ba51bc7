/*
 * Sets the reply status for one member in a company by posting company_id, an integer status and
 * replay_member_id, with the token added only when it is non-empty. Any reply is reported as
 * success; failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改回复状态
 */

public class GroupNewPeopleReplyStatus extends HttpBiz {

    public interface GroupPeopleReplyListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

    private GroupPeopleReplyListener onGroupPeopleReplyListener;

    public GroupNewPeopleReplyStatus(GroupPeopleReplyListener onGroupPeopleReplyListener) {
        this.onGroupPeopleReplyListener = onGroupPeopleReplyListener;
    }

    /**
     * Unlike GroupNewPeopleBiz, the company id is passed in here rather than read from
     * preferences.
     */
    public void request(String company_id, int status, String replay_member_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", company_id);
            jsonObject.put("status", status);
            jsonObject.put("replay_member_id", replay_member_id);

            // If building the JSON throws, the post is skipped and no callback is made.
            doOInPost("Store/Store/orginze_replay_status", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        // The reply body is not read.
        if (onGroupPeopleReplyListener != null) {
            onGroupPeopleReplyListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (onGroupPeopleReplyListener != null) {
            onGroupPeopleReplyListener.onFailure(error, errorNo);
        }
    }
}
