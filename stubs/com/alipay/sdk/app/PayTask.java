/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not had here): nothing is charged and
 * a pay answers "6001" (cancelled by the user) unless a test set the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus the next payV2 answers; only a test sets it ("9000" is paid). */
    public static String sNextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", sNextResultStatus);
        sNextResultStatus = "6001";
        return result;
    }
}
