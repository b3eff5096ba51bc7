/*
 * Posts a seller's reply to one review: the token, the review id and the reply text go to the
 * reply endpoint. The listener hears either a bare success or the failure text with its code.
 */
package com.app.tophr.shop.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>回复店铺评价/URL:Store/Comment/replyComment</b>.<br/>
 */
public class MyShopReplyCommentBiz extends HttpBiz {

    private OnListener mListener;

    public MyShopReplyCommentBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String commentId, String comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("comment_id", commentId);
            jsonObject.put("comment", comment);
        } catch (JSONException e) {
            LogUtil.error(MyShopReplyCommentBiz.class, e.getMessage());
        }
        doOInPost("Store/Comment/replyComment", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // The success body is ignored, so MyShopAllEvaluationFragment reloads its whole list
            // to show the new reply.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
