/*
 * Posts a company member's join-or-refuse reply to the server and reports the outcome through
 * QuitOrJoinListener. request builds the JSON body and hands it to the inherited doOInPost. The
 * inherited response handling then calls onResponse or onFailure, and both forward to the listener
 * passed to the constructor.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：协率请求者确认加入或者拒绝协率者的接口</p>
 */
public class GroupQuitOrJoinBiz extends HttpBiz {

    private QuitOrJoinListener onQuitOrJoinListener;

    public GroupQuitOrJoinBiz(QuitOrJoinListener onQuitOrJoinListener) {
        this.onQuitOrJoinListener = onQuitOrJoinListener;
    }


    public void request(String companyId,String memberId, int type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The token is added only when it is non-empty, so without a stored session the body
            // has no key field.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                object.put("key", preferences.getCurrentTokenInfo());
            }
            object.put("company_id", companyId);//企业ID
            object.put("type", type);
            object.put("member_id",memberId);
            doOInPost("Store/Store/orginze_replay", object);//加入/退出企业
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String json, int what) {
        // The reply body is ignored, so any response counts as success, and a null listener
        // discards it.
        if (onQuitOrJoinListener != null) {
            onQuitOrJoinListener.onSuccess( );
        }
    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if (onQuitOrJoinListener != null) {
            onQuitOrJoinListener.onFailure(msg, what);
        }

    }


    public interface QuitOrJoinListener {


        void onSuccess();

        void onFailure(String msg, int what);
    }
}
