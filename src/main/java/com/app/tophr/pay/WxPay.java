package com.app.tophr.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through WeChat: the pay request goes to the WeChat app; one it does not take has failed.
 */
public class WxPay extends PayBase {
    private static final String APP_ID = "wx_tophr";

    public WxPay(Activity activity) {
        super(activity);
    }

    @Override
    public void pay(String subject, String body, String amount) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = mOutTradeNo;
        req.packageValue = "Sign=WXPay";
        boolean taken = api.sendReq(req);
        postResult(taken, "请安装微信后再支付");
    }
}
