/*
 * Updates an existing price tier: request sends the token, the new price and amount, and the
 * tier's id. The reply is not parsed, so the listener only learns of success, while failures reach
 * onListFail with the server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>修改满减档/URL:Store/Activity/editPrice</b>.<br/>
 */
public class MyShopBusinessActivitiesEditPriceBiz extends HttpBiz {

    private OnEditListListener mListener;

    public MyShopBusinessActivitiesEditPriceBiz(OnEditListListener listener) {
        mListener = listener;
    }

    /**
     * Both values are passed through as strings; nothing here checks that price and amount are
     * numeric.
     */
    public void request(String price, String amount, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("price", price);
            jsonObject.put("amount", amount);
            // The tier is addressed by its own id here, unlike the add call, which links a new
            // tier to an activity_id.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            LogUtil.error(MyShopBusinessActivitiesEditPriceBiz.class, e.getMessage());
        }
        doOInPost("Store/Activity/editPrice", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onListFail(response, responseCode);
        }
    }

    public interface OnEditListListener {
        void onSuccess();

        void onListFail(String error, int errorCode);
    }
}
