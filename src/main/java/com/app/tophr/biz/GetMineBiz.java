/*
 * Loads the data for the user's own home page. request posts only the key. onResponse parses the
 * reply into a MyIndexBean for the listener, and onFailure forwards the error text and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.MyIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我的首页/URL:Member/Index/mine</b>.<br/>
 */
public class GetMineBiz extends HttpBiz {

    private OnIndexListener mListener;

    public GetMineBiz(OnIndexListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is the only field in the body.
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetMineBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/mine", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The parsed bean goes to the listener without a null check.
            mListener.onListSuccess(parse(response, MyIndexBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onListFail(response, responseCode);
        }
    }

    public interface OnIndexListener {
        void onListSuccess(MyIndexBean bean);

        void onListFail(String error, int errorCode);
    }
}
