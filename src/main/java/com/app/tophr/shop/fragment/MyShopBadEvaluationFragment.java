/*
 * Shows only the shop's bad reviews by sending review type 2 to the list request.
 */
package com.app.tophr.shop.fragment;

/**
 * 我店的差评.
 */
public class MyShopBadEvaluationFragment extends MyShopAllEvaluationFragment {
    public MyShopBadEvaluationFragment() {
        mType = "2";
    }
}
