/*
 * Lists the reviews of one store filtered by a type code and delivers them as List<MyShopComment>.
 * request posts the token, store id and type. onResponse uses a Gson TypeToken so parseList keeps
 * the MyShopComment element type, and hands the list to the listener.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.MyShopComment;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺评价列表 (type 0 全部, 1 好评, 2 差评)/URL:Store/Comment/commentList</b>.<br/>
 */
public class MyShopCommentListBiz extends HttpBiz {

    private OnListener mListener;

    public MyShopCommentListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // type is sent as whatever string the caller passes, for example "1", so it arrives as
            // JSON text rather than a number.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(MyShopCommentListBiz.class, e.getMessage());
        }
        doOInPost("Store/Comment/commentList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass is needed because List<MyShopComment>.class cannot
            // be written; it records the generic type at run time.
            Type listType = new TypeToken<List<MyShopComment>>() {
            }.getType();
            List<MyShopComment> list = parseList(response, listType);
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
        void onSuccess(List<MyShopComment> list);

        void onFail(String error, int errorCode);
    }
}
