/*
 * Shows only the shop's spending by sending record type 2 to the money-list request.
 */
package com.app.tophr.shop.fragment;

/**
 * 店铺支出.
 */
public class MyShopMoneyManagementSpendingFragment extends MyShopMoneyManagementAllFragment {
    public MyShopMoneyManagementSpendingFragment() {
        mType = "2";
    }
}
