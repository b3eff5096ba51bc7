/*
 * Saves the member list for one warehouse's edit or view permission. request() and requestRead()
 * build the same body of token, member ids and warehouse id, and differ only in the endpoint. Both
 * report through the one listener, whose onSuccess carries nothing, so the callbacks do not say
 * which of the two finished.
 */
package com.app.tophr.oa.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets who may edit (Oa/Warehouse/setPermission) or view (Oa/Warehouse/setViewPermission) a warehouse: all member ids, joined by commas.<br/>
 * URL: Oa/Warehouse/setPermission
 */
public class OAWareHousePermissionSetBiz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAWareHousePermissionSetBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * memberIds is one comma-joined string such as "3,8,21", sent as given. A JSONException is
     * only logged, and the post still goes out.
     */
    public void request(String memberIds, String warehouseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("member_ids", memberIds);
            json.put("warehouse_id", warehouseId);
        } catch (JSONException e) {
            LogUtil.error(OAWareHousePermissionSetBiz.class, e.getMessage());
        }
        doOAPost("Oa/Warehouse/setPermission", json);
    }

    /**
     * Same body as request(), posted to the view-permission endpoint instead.
     */
    public void requestRead(String memberIds, String warehouseId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("member_ids", memberIds);
            json.put("warehouse_id", warehouseId);
        } catch (JSONException e) {
            LogUtil.error(OAWareHousePermissionSetBiz.class, e.getMessage());
        }
        doOAPost("Oa/Warehouse/setViewPermission", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // requestCode is not read, so one instance driving both calls gets the same onSuccess for
        // either.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(response, responseCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int code);
    }
}
