package com.app.tophr.bean;

/**
 * A favourite goods item: its id, name, picture and price.
 */
public class Favorite {
    public String goods_id, goods_name, goods_image, goods_price;
}
