/*
 * Lists cameras, either the company's own or those shared with it, for the company or the shop
 * side, and returns them as a List of OACameraBean. type only picks the path, and from_where is
 * sent in the body with the token. The post goes through doOInPost, not the doOAPost used by the
 * other classes here. The outcome reaches the listener from onResponse or onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OACameraBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company's own cameras (type "1") or those shared with it ("2"), for the company ("1") or shop ("2") side.<br/>
 * URL: YSY/MemberLapp/oa_device_list (own), YSY/MemberLapp/oa_share_device_list (shared)
 */
public class OACameraListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OACameraListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * type is not put into the body. It only chooses which path the post goes to.
     */
    public void request(String type, String fromWhere) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("from_where", fromWhere);
        } catch (JSONException e) {
            LogUtil.error(OACameraListBiz.class, e.getMessage());
        }
        // "1".equals(type) holds only for exactly "1", and it works for a null type too. Any other
        // value, null included, selects the shared device list, not only "2".
        doOInPost("1".equals(type) ? "YSY/MemberLapp/oa_device_list" : "YSY/MemberLapp/oa_share_device_list", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps the generic element type List<OACameraBean> at runtime for
            // parseList.
            mListener.onSuccess(HttpBiz.<OACameraBean>parseList(response, new TypeToken<List<OACameraBean>>() {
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
        void onSuccess(List<OACameraBean> beans);

        void onFailure(String msg, int code);
    }
}
