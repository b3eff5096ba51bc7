/*
 * Stand-in for the WeChat SDK's API (a billing service, not had here).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** False when WeChat could not take the request. */
    boolean sendReq(PayReq req);
}
