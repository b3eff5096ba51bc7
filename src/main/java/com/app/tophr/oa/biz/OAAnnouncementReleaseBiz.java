/*
 * Publishes an announcement with its text, receivers, pictures and attachments. request builds the
 * body, turning the picture and attachment lists into nested JSON arrays, and posts it to
 * Notice/Index/add. A success reply carries no data to the listener, and a failure forwards the
 * message and code.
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
 * Publishes an announcement: title, content, pictures, attachments and receivers.<br/>
 * URL: Notice/Index/add
 */
public class OAAnnouncementReleaseBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAAnnouncementReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * departmentIds and memberIds are single Strings sent as given, while pics and files are lists
     * that may be null.
     */
    public void request(String title, String content, String departmentIds, String memberIds, ArrayList<String> pics, ArrayList<OAAnnexBean> files) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("title", title);
            json.put("content", content);
            json.put("department_ids", departmentIds);
            json.put("member_ids", memberIds);
            // toJson's output is turned into a JSONArray so the body nests a real array. A null
            // list puts null, which org.json treats as removing the key, so pics is absent rather
            // than empty.
            json.put("pics", pics == null ? null : new JSONArray(toJson(pics)));
            // The same null handling applies to files: each OAAnnexBean is serialised by toJson
            // before being wrapped.
            json.put("files", files == null ? null : new JSONArray(toJson(files)));
        } catch (JSONException e) {
            // If toJson's output cannot be parsed as an array, the error is only logged and the
            // post is still sent without that key.
            LogUtil.error(OAAnnouncementReleaseBiz.class, e.getMessage());
        }
        doOAPost("Notice/Index/add", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored, so no id of the new announcement reaches the caller.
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
