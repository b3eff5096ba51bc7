/*
 * Loads one page of the user's files and hands them to Callback as a list of MyFileEntity. request
 * posts the token, a fixed page size and the page number through the inherited doOAPost with code
 * "1008". onResponse parses a non-empty reply as a list.
 */
package com.app.tophr.group.biz;

import android.text.TextUtils;

import com.app.tophr.biz.HttpBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.entity.MyFileEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFileBiz extends HttpBiz {

    private  Callback  mCallback;
    public interface Callback {
        void onSuccess(List<MyFileEntity> list);
        void onFailure(String msg, int what);
    }
    public MyFileBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(int page ) {

        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            // The token is put even when it is empty, and limit is fixed at 20 items per page.
            object.put("key", pref.getCurrentTokenInfo());
            object.put("limit", 20);
            // Page 0 or a negative page leaves the field out entirely, while page 3 sends page=3.
            if (page > 0) {
                object.put("page", page);
            }
            doOAPost("1008", object);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String json, int what) {
        // An empty reply reaches neither callback method, so the caller gets no list and no
        // failure.
        if(!TextUtils.isEmpty(json)){
            List<MyFileEntity> mList = parseList(json,
                    new TypeToken<ArrayList<MyFileEntity>>() {
                    }.getType());
            if(mCallback!=null){
                mCallback.onSuccess(mList);
            }
        }

    }

    @Override
    public void onFailure(String msg, int what, int httpErrorCode) {
        if(mCallback!=null){
            mCallback.onFailure(msg,what);
        }

    }
}
