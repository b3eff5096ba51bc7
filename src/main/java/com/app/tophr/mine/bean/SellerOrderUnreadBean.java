package com.app.tophr.mine.bean;

import java.io.Serializable;

/**
 * The seller's unread order count of a shop.
 */
public class SellerOrderUnreadBean implements Serializable {
    public int seller_order_all_count;

    public int getSeller_order_all_count() {
        return seller_order_all_count;
    }
}
