/*
 * Builds one token-keyed post from a policy's title and content, its picture list and its
 * attachment beans, and reports the result to a listener set at construction.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAAnnexBean;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a company policy or charter: title, content, pictures and attachments.<br/>
 * URL: Rule/Index/add
 */
public class OAPolicyReleaseBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAPolicyReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String title, String content, ArrayList<String> pics, ArrayList<OAAnnexBean> files) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("title", title);
            json.put("content", content);
            // Each list is serialized with toJson and parsed back into a JSONArray so it goes out
            // as an array inside the body. A null list removes its key, because org.json drops
            // keys that are put with null.
            json.put("pics", pics == null ? null : new JSONArray(toJson(pics)));
            json.put("files", files == null ? null : new JSONArray(toJson(files)));
        } catch (JSONException e) {
            LogUtil.error(OAPolicyReleaseBiz.class, e.getMessage());
        }
        doOAPost("Rule/Index/add", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
