package com.app.tophr.city.bean;

import java.math.BigDecimal;

/**
 * The account wallet: its cash balance.
 */
public class WalletBean {
    public BigDecimal cash;
}
