package com.app.tophr.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays through Alipay: the order goes to the SDK off the main thread; "9000" is paid, "6001" is
 * cancelled, anything else failed.
 */
public class AliPay extends PayBase {

    public AliPay(Activity activity) {
        super(activity);
    }

    @Override
    public void pay(String subject, String body, String amount) {
        final String orderInfo = "out_trade_no=" + mOutTradeNo + "&subject=" + subject + "&body=" + body
                + "&total_amount=" + amount + "&notify_url=" + mNotifyUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                postResult("9000".equals(status), "6001".equals(status) ? "支付已取消" : "支付失败");
            }
        }).start();
    }
}
