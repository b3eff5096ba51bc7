/*
 * Posts a keyword search over company members and passes the parsed member list to a listener set
 * through a setter. The listener must be set before the reply arrives, or the result is dropped.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the company's members.<br/>
 * URL: Member/Company/search
 */
public class OASearchMemberListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public void setOnCallbackListener(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The body carries limit as a string, page as a number and the keyword, as in
     * {"limit":"20","page":1,"keyword":"ann"} plus the key. A null keyword leaves that key out.
     */
    public void requestCompanyMember(String limit, int page, String keyword) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("limit", limit);
            json.put("page", page);
            json.put("keyword", keyword);
        } catch (JSONException e) {
            LogUtil.error(OASearchMemberListBiz.class, e.getMessage());
        }
        doOAPost("Member/Company/search", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Parses the reply as a list of OAMemberListBean, the same bean the plain member list
            // uses.
            mListener.onSuccess(HttpBiz.<OAMemberListBean>parseList(response, new TypeToken<List<OAMemberListBean>>() {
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
        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String msg, int code);
    }
}
