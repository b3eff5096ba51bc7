package com.app.tophr.bean;

/**
 * A wallet transaction: order_type 1 spent, 2 recharged, 3 transferred, 4 received; the sum, the
 * balance after it and the time.
 */
public class CashDeal {
    public int order_type;
    public String balance, amount, time;
}
