/*
 * Requests one page of a group's members and keeps the group id and type of the latest call in
 * fields, because the reply handler has no other way to get them. The stored type decides which
 * onSuccess overload fires. Each request overwrites both fields, so if two calls are in flight,
 * both replies use the later call's values.
 */
package com.app.tophr.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAPermissionUserListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The members of a permission group, paged. Asked with a type ("1" write, "2" read), the reply
 * comes with the id of the group it lists.<br/>
 * URL: Oa/Permission/members
 */
public class OAPermissionUserListBiz extends HttpBiz {
    private OnCallbackListener mListener;
    /**
     * Group id and type from the last request call, read back in onResponse.
     */
    private String mGroupId;
    private String mType;

    public OAPermissionUserListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * type is kept only on this object and is not put in the body; limit and page go out as
     * strings.
     */
    public void request(String groupId, String limit, String page, String type) {
        mGroupId = groupId;
        mType = type;
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("group_id", groupId);
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAPermissionUserListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Permission/members", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<OAPermissionUserListBean> list = HttpBiz.<OAPermissionUserListBean>parseList(response,
                    new TypeToken<List<OAPermissionUserListBean>>() {
                    }.getType());
            // A null or empty type gives the one-argument callback. Any other value, such as "1",
            // gives the two-argument callback with the stored group id.
            if (TextUtils.isEmpty(mType)) {
                mListener.onSuccess(list);
            } else {
                mListener.onSuccess(list, mGroupId);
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
        void onSuccess(List<OAPermissionUserListBean> datas);

        void onSuccess(List<OAPermissionUserListBean> datas, String type);

        void onFailure(String msg, int code);
    }
}
