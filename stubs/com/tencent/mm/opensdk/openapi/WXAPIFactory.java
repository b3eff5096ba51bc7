/*
 * Stand-in for the WeChat SDK's factory (a billing service, not had here): there is no WeChat
 * app, so a pay request is not taken unless a test said it is.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    /** Whether the next pay request is taken (and then paid); only a test sets it. */
    public static boolean sNextReqTaken = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                boolean taken = sNextReqTaken;
                sNextReqTaken = false;
                return taken;
            }
        };
    }
}
