/*
 * Fetches an organisation's structure list by id and delivers it through Callback as a parsed
 * GroupEntryManagermentBean. request posts the id and session token via the inherited doOInPost.
 * onResponse parses the reply with the inherited parse, and onFailure passes the message and
 * request code on.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.entity.GroupEntryManagermentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：获取组织结构列表</p>
 */
public class GroupStructureBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(GroupEntryManagermentBean bean );

        void onFailure(String msg, int what);
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pref.getCurrentTokenInfo())) {
                object.put("key", pref.getCurrentTokenInfo());
            }
            object.put("id", id);
            doOInPost("Orgnize/Store/orgnizeList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String json, int what) {
        // Parsing happens only when a callback is set, so with a null callback the response is
        // discarded unread. The bean handed on is whatever parse returns, not the empty instance
        // created first.
        if (mCallback != null) {
            GroupEntryManagermentBean bean = new GroupEntryManagermentBean();
            bean = parse(json, GroupEntryManagermentBean.class);
            mCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, what);
        }
    }

    public GroupStructureBiz (Callback callback) {
        mCallback = callback;
    }

}
