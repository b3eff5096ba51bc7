/*
 * Asks the server to remove an applicant from an internal unit of a company and reports the result
 * through QuitListener. request sends the applicant id, the acceptor id and the apply type with
 * the session token via the inherited doOInPost. The onResponse and onFailure overrides then
 * forward the outcome to the listener given at construction.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：退出企业内部单位的功能</p>
 */
public class GroupQuitStructureBiz extends HttpBiz {

    private QuitListener onQuitListener;

    public GroupQuitStructureBiz(QuitListener onQuitListener) {
        this.onQuitListener = onQuitListener;
    }


    public void request(String applyId, String acceptId, int applyType) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The key field is sent only when a token is stored; an empty token leaves it out of
            // the body entirely.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                object.put("key", preferences.getCurrentTokenInfo());
            }
            object.put("apply_id", applyId);//申请者id
            object.put("accept_id", acceptId);//接受者id
            object.put("apply_type", applyType);
            doOInPost("Orgnize/Store/orgnizeQuit", object);//加入/退出企业
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String json, int what) {
        // Success carries no data because the json body is never read.
        if (onQuitListener != null) {
            onQuitListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if (onQuitListener != null) {
            onQuitListener.onFailure(msg, what);
        }
    }

    public interface QuitListener {


        void onSuccess();

        void onFailure(String msg, int what);
    }
}
