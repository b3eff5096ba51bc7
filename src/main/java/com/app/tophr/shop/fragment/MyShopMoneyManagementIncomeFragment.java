/*
 * Shows only the shop's income by sending record type 1 to the money-list request.
 */
package com.app.tophr.shop.fragment;

/**
 * 店铺收入.
 */
public class MyShopMoneyManagementIncomeFragment extends MyShopMoneyManagementAllFragment {
    public MyShopMoneyManagementIncomeFragment() {
        mType = "1";
    }
}
