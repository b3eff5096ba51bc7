/*
 * Adds a price tier to a store activity. request sends the token, the threshold price, the amount
 * and the id of the activity the tier belongs to. Success brings no data, and failures reach the
 * listener's onListFail with the server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>添加满减档/URL:Store/Activity/addPrice</b>.<br/>
 */
public class MyShopBusinessActivitiesAddPriceBiz extends HttpBiz {

    private OnAddListListener mListener;

    public MyShopBusinessActivitiesAddPriceBiz(OnAddListListener listener) {
        mListener = listener;
    }

    /**
     * price and amount are passed through as the caller's strings, with no numeric check here.
     */
    public void request(String price, String amount, String activityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("price", price);
            jsonObject.put("amount", amount);
            // Here the tier is tied to its parent by activity_id; the edit and delete calls
            // instead address the tier by its own id.
            jsonObject.put("activity_id", activityId);
        } catch (JSONException e) {
            LogUtil.error(MyShopBusinessActivitiesAddPriceBiz.class, e.getMessage());
        }
        doOInPost("Store/Activity/addPrice", jsonObject);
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

    public interface OnAddListListener {
        void onSuccess();

        void onListFail(String error, int errorCode);
    }
}
