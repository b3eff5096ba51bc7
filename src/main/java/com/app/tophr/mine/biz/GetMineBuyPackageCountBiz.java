/*
 * Posts the current token to Member/Combo/getCount and reports three package counts (bought,
 * opened and added) to a Callback. request builds the JSON body and sends it with doOInPost from
 * HttpBiz. The overridden onResponse and onFailure pass the outcome on, but only when a listener
 * was given.
 */
package com.app.tophr.mine.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>套餐数量/URL:Member/Combo/getCount</b>.<br/>
 */
public class GetMineBuyPackageCountBiz extends HttpBiz {

    private Callback mListener;

    public GetMineBuyPackageCountBiz(Callback listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());

        } catch (JSONException e) {
            LogUtil.error(GetMineBuyPackageCountBiz.class, e.getMessage());
        }
        doOInPost("Member/Combo/getCount", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The response is read into the private Counts holder, and its three ints are passed
            // on as separate arguments.
            Counts counts = parse(response, Counts.class);
            mListener.onSuccess(counts.buy_count, counts.open_count, counts.add_count);
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFailure(response, responseCode);
        }
    }

    /**
     * Named after the response keys that parse is expected to fill.
     */
    private static class Counts {
        int buy_count, open_count, add_count;
    }

    public interface Callback {
        void onSuccess(int buyCount, int openCount, int addCount);

        void onFailure(String errorInfo, int errorType);
    }
}
