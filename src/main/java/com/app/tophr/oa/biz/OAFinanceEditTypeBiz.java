/*
 * Renames a finance category by id and hands the raw reply to the listener. Its OnListener, whose
 * onSuccess takes the reply string and whose onFail takes the reply and status, is also the
 * callback type of OAFinanceDeleteTypeBiz. A change to this interface therefore affects both
 * classes.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>编辑财务类别/URL:Oa/Finance/editCategory</b>.<br/>
 */
public class OAFinanceEditTypeBiz extends HttpBiz {

    private OnListener mListener;

    public OAFinanceEditTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("category_name", name);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(OAFinanceEditTypeBiz.class, e.getMessage());
        }
        doOAPost("Oa/Finance/editCategory", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    /**
     * onSuccess gets the reply text as received, not a parsed bean, so callers parse it themselves
     * if they need fields.
     */
    public interface OnListener {
        void onSuccess(String response);

        void onFail(String error, int status);
    }
}
