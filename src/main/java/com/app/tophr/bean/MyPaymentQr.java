package com.app.tophr.bean;

/**
 * The logged-in user's own payment QR code.
 */
public class MyPaymentQr {
    public String payqr;
}
