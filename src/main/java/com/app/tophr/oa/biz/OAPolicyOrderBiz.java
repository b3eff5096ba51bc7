/*
 * Sends the full ordered id list of the policies in one token-keyed post and tells a listener when
 * the server accepts it.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the order of the company policies (their ids, first to last).<br/>
 * URL: Rule/Index/order
 */
public class OAPolicyOrderBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAPolicyOrderBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(ArrayList<String> ids) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The list is turned into JSON text with toJson and read back as a JSONArray, keeping
            // its order, as in ["5","2","9"]. A null list puts null, which org.json treats as
            // removing the key, so the body then holds only the key field.
            json.put("ids", ids == null ? null : new JSONArray(toJson(ids)));
        } catch (JSONException e) {
            LogUtil.error(OAPolicyOrderBiz.class, e.getMessage());
        }
        doOAPost("Rule/Index/order", json);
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
