/*
 * Stand-in for the WeChat SDK's pay request (a billing service, not had here).
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
