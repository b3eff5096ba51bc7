/*
 * Copies the control id and the fields of one OAAddControlBean into a token-keyed JSON post and
 * reports the outcome through a listener that may be null.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAAddControlBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves an edited control of an approval template.<br/>
 * URL: Approve/Component/edit
 */
public class OAModifyApproveControlBiz extends HttpBiz {
    private OnModifyApproveListener mListener;

    public OAModifyApproveControlBiz(OnModifyApproveListener listener) {
        mListener = listener;
    }

    /**
     * bean must not be null, because each field is read from it directly. If one put throws, the
     * fields after it are left out, the error is logged and the post is still sent.
     */
    public void request(String id, OAAddControlBean bean) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            json.put("type", bean.type);
            json.put("title", bean.title);
            json.put("description", bean.description);
            json.put("prompt", bean.prompt);
            json.put("unit", bean.unit);
            json.put("date_type", bean.date_type);
            json.put("check", bean.check);
            json.put("multi_check", bean.multi_check);
            // bean.options is wrapped in a JSONArray so that it goes out as a JSON array rather
            // than as text.
            json.put("options", new JSONArray(bean.options));
        } catch (JSONException e) {
            LogUtil.error(OAModifyApproveControlBiz.class, e.getMessage());
        }
        doOAPost("Approve/Component/edit", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onModifyOk();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(response, responseCode);
        }
    }

    public interface OnModifyApproveListener {
        void onModifyOk();

        void onModifyFail(String msg, int code);
    }
}
