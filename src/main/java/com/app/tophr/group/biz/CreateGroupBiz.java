/*
 * Posts the data for a new group store to createStore along with the current token. Optional text
 * fields are added only when non-empty, while label, class_id, group_status, create_no and
 * buy_combo_id are always put and store_type is fixed at 4. The reply body is not read: any reply
 * counts as success, and failures forward the error text and number.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组
 */

public class CreateGroupBiz extends HttpBiz {
    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String error, int errorNo);
    }

    public CreateGroupBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * img must not be null, since its size is read; an empty list sends an empty "img" array.
     */
    public void request(String createNo, String storeName, String hour, String desc, String logo, String cert, String addr,
                        String lon, String lat, String phone, List<AlbumInfo> img, String label, String categoryId,
                        String grade, String combo) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            if (!TextUtils.isEmpty(hour)) {
                object.put("business_hour", hour);
            }
            if (!TextUtils.isEmpty(desc)) {
                object.put("description", desc);
            }
            if (!TextUtils.isEmpty(logo)) {
                object.put("logo", logo);
            }
            // Only each AlbumInfo's id is sent, in list order, e.g. two images with ids 5 and 9
            // give [5,9].
            JSONArray array = new JSONArray();
            for (int i = 0; i < img.size(); i++) {
                array.put(i, img.get(i).id);
            }
            object.put("img", array);
            if (!TextUtils.isEmpty(addr)) {
                object.put("address", addr);
            }
            if (!TextUtils.isEmpty(lon)) {
                object.put("longitude", lon);
            }
            if (!TextUtils.isEmpty(lat)) {
                object.put("latitude", lat);
            }
            if (!TextUtils.isEmpty(storeName)) {
                object.put("store_name", storeName);
            }
            if (!TextUtils.isEmpty(phone)) {
                object.put("telephone", phone);
            }
            // With org.json, putting a null value removes the key, so a null label or categoryId
            // leaves that field out.
            object.put("label", label);
            object.put("class_id", categoryId);
            if (!TextUtils.isEmpty(cert)) {
                object.put("business_license", cert);
            }
            object.put("group_status", grade);

            object.put("create_no", createNo);
            object.put("store_type", 4);
            object.put("buy_combo_id", combo);

            // A JSONException skips the post, and no callback is made.
            doOInPost("Orgnize/MyStore/createStore", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int errorNo) {
        // The result is ignored; reaching onResponse is treated as success.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int errorCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorNo);
        }
    }
}
