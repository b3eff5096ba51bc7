/*
 * Creates a group chat from chosen users and a name. requestCustomname posts the members' ids and
 * the name. onResponse reads the new group's id and name from the reply and hands them to the
 * listener. A reply that is not a JSON object ends in onAddGroupFail with state 0, and a transport
 * failure ends there with the server's code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.CommunicationUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>创建群聊/URL:Member/Group/addGroup</b>: the reply gives the new group's id and name.<br/>
 */
public class CommAddGroupChatBiz extends HttpBiz {

    private OnAddGroupListener mListener;

    public CommAddGroupChatBiz(OnAddGroupListener listener) {
        mListener = listener;
    }

    public void requestCustomname(List<CommunicationUser> users, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // Ids are put into a JSON array in the list's order, so duplicate users give duplicate
            // ids and an empty list sends [].
            JSONArray ids = new JSONArray();
            for (CommunicationUser user : users) {
                ids.put(user.getId());
            }
            jsonObject.put("member_ids", ids);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            LogUtil.error(CommAddGroupChatBiz.class, e.getMessage());
        }
        doOInPost("Member/Group/addGroup", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            try {
                JSONObject group = new JSONObject(response);
                // optString gives "" for a missing id or name instead of throwing, so a reply
                // lacking them still counts as success.
                mListener.onAddGroupSuccess(group.optString("id"), group.optString("name"));
            } catch (JSONException e) {
                // State 0 marks a reply that could not be parsed, as opposed to a code the request
                // itself came back with.
                mListener.onAddGroupFail(e.getMessage(), 0);
            }
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onAddGroupFail(response, responseCode);
        }
    }

    public interface OnAddGroupListener {
        void onAddGroupSuccess(String id, String name);

        void onAddGroupFail(String error, int state);
    }
}
