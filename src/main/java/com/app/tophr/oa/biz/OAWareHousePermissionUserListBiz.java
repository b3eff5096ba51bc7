/*
 * Loads who holds permissions on one warehouse. request() posts the token and warehouse id.
 * onResponse parses the whole reply into an OAWareHouseDetailInfoBean for onSuccess, and a failure
 * passes the reply text and code to onFailure.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OAWareHouseDetailInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members who may edit and view a warehouse.<br/>
 * URL: Oa/Warehouse/permissionMembers
 */
public class OAWareHousePermissionUserListBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAWareHousePermissionUserListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * warehouseId is sent as a string. A JSONException is only logged, and the post still goes
     * out.
     */
    public void request(String warehouseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("warehouse_id", warehouseId);
        } catch (JSONException e) {
            LogUtil.error(OAWareHousePermissionUserListBiz.class, e.getMessage());
        }
        doOAPost("Oa/Warehouse/permissionMembers", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With no listener set, the reply is dropped unparsed.
        if (mListener != null) {
            mListener.onSuccess(parse(response, OAWareHouseDetailInfoBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAWareHouseDetailInfoBean model);

        void onFailure(String message, int code);
    }
}
