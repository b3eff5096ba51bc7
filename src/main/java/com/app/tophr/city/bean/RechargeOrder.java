package com.app.tophr.city.bean;

import java.math.BigDecimal;

/**
 * A recharge order created to pay through a payment service.
 */
public class RechargeOrder {
    public String pay_id;
    public BigDecimal order_amount;
}
