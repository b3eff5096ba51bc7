/*
 * Fetches the goods the user has marked as favourites. request posts just the key. onResponse
 * parses the reply as a list of Favorite and passes it on, while onFailure forwards the message
 * and code.
 */
package com.app.tophr.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.bean.Favorite;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我收藏的商品/URL:Member/Favorites/goodsList</b>.<br/>
 */
public class GetMyFavoriteGoodsBiz extends HttpBiz {

    private OnGetFavoriteListener mListener;

    public GetMyFavoriteGoodsBiz(OnGetFavoriteListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // No page or page size is sent, unlike the paged list requests elsewhere in this
            // package.
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetMyFavoriteGoodsBiz.class, e.getMessage());
        }
        doOInPost("Member/Favorites/goodsList", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps List<Favorite> at run time, so parseList gets
            // the element type despite erasure.
            mListener.onGetFavoriteSuccess(parseList(response, new TypeToken<List<Favorite>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetFavoriteFail(response, responseCode);
        }
    }

    public interface OnGetFavoriteListener {
        void onGetFavoriteSuccess(List<Favorite> data);

        void onGetFavoriteFail(String msg, int code);
    }
}
