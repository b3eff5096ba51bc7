/*
 * Pages through the shops the user created or joined, as a list of MyShopsBean. request sends the
 * token, the page number and a type string. onResponse parses the reply with a TypeToken for
 * List<MyShopsBean> and hands the list to the listener, while failures carry the server text and
 * code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.MyShopsBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我创建和加入的首页/URL:Member/Index/masterList</b>.<br/>
 */
public class GetMyOpenShopListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyOpenShopListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            // The page is put as an int, so the body carries a JSON number, unlike type, which is
            // sent as the string the caller gives.
            jsonObject.put("page", page);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(GetMyOpenShopListBiz.class, e.getMessage());
        }
        doOInPost("Member/Index/masterList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess(parseList(response, new TypeToken<List<MyShopsBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyShopsBean> list);

        void onFail(String error, int errorCode);
    }
}
