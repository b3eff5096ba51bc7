package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * <b>公司成员列表/URL:Oa/Member/memberList</b>.<br/>
 */
public class OAMemberListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public void setOnCallbackListener(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestCompanyMember(String limit, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            LogUtil.error(OAMemberListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Member/memberList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            List<OAMemberListBean> list = parseList(response, new TypeToken<List<OAMemberListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String error, int state);
    }
}
