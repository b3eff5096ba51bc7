package com.app.tophr.city.bean;

/**
 * The backend's answer to a pay request: where the payment service reports back.
 */
public class PayZjzResult {
    public String notify_url;
}
