/*
 * Retrieves the list of business categories a shop can be filed under. request needs no argument:
 * the session token is the only field of the posted body. The reply is parsed into
 * List<BussinessType> through a Gson TypeToken and handed to onGetOk, while failures go to
 * onGetFail with the server text and code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.shop.bean.BussinessType;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>店铺经营类别/URL:Store/Index/classList</b>.<br/>
 */
public class GetMyShopInitBussyTypeBiz extends HttpBiz {

    private OnGetBussinessTypeListener mListener;

    public GetMyShopInitBussyTypeBiz(OnGetBussinessTypeListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null token leaves the body as an empty object, since put drops null values.
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetMyShopInitBussyTypeBiz.class, e.getMessage());
        }
        doOInPost("Store/Index/classList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            Type listType = new TypeToken<List<BussinessType>>() {
            }.getType();
            List<BussinessType> list = parseList(response, listType);
            mListener.onGetOk(list);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetFail(response, responseCode);
        }
    }

    public interface OnGetBussinessTypeListener {
        void onGetOk(List<BussinessType> list);

        void onGetFail(String error, int errorCode);
    }
}
