/*
 * Holds three public strings, name, phone and address, with no behaviour.
 */
package com.app.tophr.bean;

/**
 * 订单的收货地址.
 */
public class AddressInfo {
    public String name;
    public String phone;
    public String address;
}
