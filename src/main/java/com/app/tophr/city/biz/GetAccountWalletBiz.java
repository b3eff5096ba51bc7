/*
 * Reads the account wallet by posting only the token and returns the reply parsed into a
 * WalletBean, whose cash is a BigDecimal.
 */
package com.app.tophr.city.biz;

import com.app.library.utils.LogUtil;
import com.app.tophr.biz.HttpBiz;
import com.app.tophr.city.bean.WalletBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>我的钱包/URL:Member/Wallet/account</b>.<br/>
 */
public class GetAccountWalletBiz extends HttpBiz {

    private OnGetAccountWalletListener mListener;

    public GetAccountWalletBiz(OnGetAccountWalletListener listener) {
        mListener = listener;
    }

    /**
     * The body holds just the token; nothing else identifies the account.
     */
    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetAccountWalletBiz.class, e.getMessage());
        }
        doOInPost("Member/Wallet/account", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // cash as BigDecimal keeps decimal amounts exact for display or comparison; the bean
            // is passed on without a null check.
            mListener.onSuccess(parse(response, WalletBean.class));
        }
    }

    @Override
    public void onFailure(String response, int responseCode, int requestCode) {
        if (null != mListener) {
            // The failure text and code are passed on unchanged.
            mListener.onFail(response, responseCode);
        }
    }

    public interface OnGetAccountWalletListener {
        void onSuccess(WalletBean walletBean);

        void onFail(String msg, int code);
    }
}
