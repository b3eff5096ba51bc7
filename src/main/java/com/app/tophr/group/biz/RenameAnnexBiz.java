/*
 * Renames a stored file on the server and reports the result through Callback. request sends the
 * session token and the new name via the inherited doOInPost, and adds the url under the id key
 * when it is non-empty. The overrides forward success or failure to the callback from the
 * constructor.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：重命名文件</p>
 */
public class RenameAnnexBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int what);
    }


    @Override
    public void onResponse(String json, int what) {
        if (mCallback != null) {
            mCallback.onSuccess();
        }

    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, what);
        }

    }


    public RenameAnnexBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String name, String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The same name is sent twice: under name always, and under newName only when it is
            // non-empty. For the name "report", both fields read "report".
            object.put("name", name);
            if (!TextUtils.isEmpty(name)) {
                object.put("newName", name);
            }
            if (!TextUtils.isEmpty(url)) {
                object.put("id", url);
            }
            doOInPost("Oa/OaAttach/changeAttach", object);
        } catch (JSONException e) {
        }
    }
}
