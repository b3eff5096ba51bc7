package com.app.tophr.city.bean;

import com.app.tophr.shop.bean.Goods;

import java.util.List;

/**
 * A goods category of a store's menu, with its goods.
 */
public class GoodsClass {
    public String gc_id;
    public String gc_name;
    public List<Goods> goods;
}
