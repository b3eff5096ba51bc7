package com.app.tophr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.library.utils.ToastUtil;
import com.app.tophr.app.App;
import com.app.tophr.biz.EditCartBiz;
import com.app.tophr.shop.bean.Goods;

import java.util.List;

/**
 * The shopping cart kept on the device (its own SharedPreferences file).
 */
public class CartUtilZjz {
    private static CartUtilZjz sInstance;

    public static synchronized CartUtilZjz getInstance() {
        if (sInstance == null) {
            sInstance = new CartUtilZjz();
        }
        return sInstance;
    }

    /** Empties the cart, as on logout. */
    public void clearCartZjz() {
        App.getInstance().getSharedPreferences("cart_zjz", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Each count change is posted to the backend as well. The file holds each goods' count under
     * its id, its store under "store:" + id, and the one store whose goods are checked.
     */
    private final EditCartBiz mBiz = new EditCartBiz(new EditCartBiz.OnEditCartListener() {
        @Override
        public void onEditCartFail(String result, int errorCode) {
            ToastUtil.show(App.getInstance(), result);
        }
    });

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("cart_zjz", Context.MODE_PRIVATE);
    }

    /** Counts start from the goods_num that the store's reply gives for goods already in the cart. */
    public void startFromZjz(List<Goods> goods) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Goods g : goods) {
            editor.putInt(g.goods_id, g.goods_num);
        }
        editor.apply();
    }

    public void addGoodsToCartZjz(Goods goods) {
        int num = prefs().getInt(goods.goods_id, 0) + 1;
        prefs().edit().putInt(goods.goods_id, num).putString("store:" + goods.goods_id, goods.store_id).apply();
        mBiz.request(goods.goods_id, num);
    }

    /** Does nothing for goods that are not in the cart. */
    public void goodsNumMinusOneZjz(String goodsId) {
        int num = prefs().getInt(goodsId, 0) - 1;
        if (num < 0) {
            return;
        }
        if (num == 0) {
            prefs().edit().remove(goodsId).remove("store:" + goodsId).apply();
        } else {
            prefs().edit().putInt(goodsId, num).apply();
        }
        mBiz.request(goodsId, num);
    }

    /** Only the goods of this store stay checked for the order. */
    public void cancelCheckExceptStoreidZjz(String storeId) {
        prefs().edit().putString("checked_store", storeId).apply();
    }
}
