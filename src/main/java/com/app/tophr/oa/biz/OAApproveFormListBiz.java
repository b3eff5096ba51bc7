/*
 * Requests one page of approval templates and gives the listener an OAApproveFormListBean parsed
 * from the answer. request posts the token with limit and page through doOAPost. The overridden
 * onResponse and onFailure route the outcome to the single listener passed to the constructor.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAApproveFormListBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the company's approval templates.<br/>
 * URL: Approve/Form/lists
 */
public class OAApproveFormListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAApproveFormListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * limit and page go into the body as strings, exactly as given, not as numbers. No default is
     * filled in, so a null for either leaves that key out and the page size and page number are
     * entirely up to the caller.
     */
    public void request(String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAApproveFormListBiz.class, e.getMessage());
        }
        doOAPost("Approve/Form/lists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // parse reads the whole answer as one bean, not as a list, so the paging data must sit
            // inside OAApproveFormListBean.
            mListener.onSuccess(parse(response, OAApproveFormListBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAApproveFormListBean bean);

        void onFailure(String msg, int code);
    }
}
