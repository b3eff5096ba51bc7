/*
 * Saves a meeting's minutes from its id, text, picture list and attachment beans, and tells the
 * listener when the server accepts them. request passes each list through the inherited toJson and
 * wraps the result in a JSONArray before putting it in the body. onResponse ignores the reply
 * body. onFailure passes the reply and code through.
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
 * Saves the minutes of a meeting: content, pictures and attachments.<br/>
 * URL: Meeting/Index/record
 */
public class OAMeetingRecordBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAMeetingRecordBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String content, ArrayList<String> pics, ArrayList<OAAnnexBean> files) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("content", content);
            // In org.json, put with a null value removes the key, so a null pics or files list
            // leaves that field out of the body entirely. OAFinancialBiz, by contrast, sends an
            // empty array.
            json.put("pics", pics == null ? null : new JSONArray(toJson(pics)));
            json.put("files", files == null ? null : new JSONArray(toJson(files)));
        } catch (JSONException e) {
            LogUtil.error(OAMeetingRecordBiz.class, e.getMessage());
        }
        doOAPost("Meeting/Index/record", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onRecordSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onRecordSuccess();

        void onFailure(String msg, int code);
    }
}
