package com.app.tophr.city.bean;

import com.app.tophr.shop.bean.Goods;

/**
 * A delivery notice: when, title, text and the goods it is about.
 */
public class MessageBoxDeliveryNoticeBean {
    public String message_time;
    public String message_title;
    public String message_body;
    public Goods goods;
}
