/*
 * Fetches one page of approvals filtered by status and gives the listener a List of
 * OAApproveListBean. request posts the token, status and page. onResponse turns the answer into a
 * typed list with parseList, and onFailure forwards the raw text and code. Every outcome goes to
 * the listener fixed in the constructor.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAApproveListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the approvals that wait for me (status "0") or that I have handled ("1").<br/>
 * URL: Approve/Index/checkLists
 */
public class OAApproveListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAApproveListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * page is an int and goes into the body as a JSON number, while status stays a string. Passing
     * page 2 therefore sends "page":2, not "page":"2".
     */
    public void request(String status, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("status", status);
            json.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAApproveListBiz.class, e.getMessage());
        }
        doOAPost("Approve/Index/checkLists", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken is an anonymous subclass, so it keeps the generic type
            // List<OAApproveListBean> at runtime. A plain class literal cannot carry that type for
            // parseList to build the list elements from.
            mListener.onSuccess(HttpBiz.<OAApproveListBean>parseList(response, new TypeToken<List<OAApproveListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAApproveListBean> list);

        void onFailure(String msg, int code);
    }
}
