/*
 * Lists the finance categories of one type and gives the listener a parsed list of
 * OAFinanceTypeListBean. request posts the token and the type. onResponse hands the whole reply
 * text to parseList with a Gson TypeToken for the element type. onFailure passes the reply and
 * code through.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.OAFinanceTypeListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>财务类别列表/URL:Oa/Finance/categoryList</b>.<br/>
 */
public class OAFinanceTypeListBiz extends HttpBiz {

    private OnListener mListener;

    public OAFinanceTypeListBiz(OnListener listener) {
        mListener = listener;
    }

    /** type: 1 income, 2 expense. */
    public void request(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(OAFinanceTypeListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Finance/categoryList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps List<OAFinanceTypeListBean> available at
            // runtime, which erasure would otherwise lose. The whole reply, not a data field, is
            // parsed as the array.
            List<OAFinanceTypeListBean> list = parseList(response, new TypeToken<List<OAFinanceTypeListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OAFinanceTypeListBean> list);

        void onFail(String error, int status);
    }
}
