package com.app.tophr.bean;

/**
 * A shop's goods in the shopping cart; the screens that show it are not part of this build.
 */
public class ShoppingCar {
    public String store_id;
    public String store_name;
}
