/*
 * Shows only the shop's good reviews by sending review type 1 to the list request.
 */
package com.app.tophr.shop.fragment;

/**
 * 我店的好评.
 */
public class MyShopGoodEvaluationFragment extends MyShopAllEvaluationFragment {
    public MyShopGoodEvaluationFragment() {
        mType = "1";
    }
}
