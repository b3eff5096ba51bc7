/*
 * Shows the goods from "extra:goods_list" and sets up a PayFragment for their total and
 * "extra:pay_id". The total is the sum of price times quantity, and the first goods name is used
 * as subject and body. A restored PayFragment is reused and only a new one is added. A successful
 * payment closes the screen.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.adapter.NearbyOrderConfrimAdapter;
import com.app.tophr.fragment.PayFragment;
import com.app.tophr.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Pay for an order: its goods ("extra:goods_list") and the payment panel for "extra:pay_id", for
 * the goods' total; closes once paid.
 */
public class NearbyPayConfirmActivity extends BaseFragmentActivity {
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.nearby_pay_confirm_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initialize() {
        // The extra is required: a missing list makes the total loop below throw.
        ArrayList<Goods> goods = (ArrayList<Goods>) getIntent().getSerializableExtra("extra:goods_list");
        NearbyOrderConfrimAdapter adapter = new NearbyOrderConfrimAdapter(this);
        adapter.setDataSource(goods);
        mListView.setAdapter(adapter);
        // The total adds price times quantity for each item, for example 12.50 times 2 plus 3.00
        // times 1 gives 28.00.
        BigDecimal total = BigDecimal.ZERO;
        for (Goods item : goods) {
            total = total.add(item.goods_price.multiply(new BigDecimal(item.goods_num)));
        }
        // After recreation the restored fragment is reused so the container does not end up with
        // two payment panels.
        PayFragment payFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_layout);
        boolean restored = payFragment != null;
        if (!restored) {
            payFragment = new PayFragment();
        }
        payFragment.setPayId(getIntent().getStringExtra("extra:pay_id"));
        payFragment.setPayment(total);
        // Subject and body come from the first item; an empty list gives "" for both and a total
        // of 0.
        payFragment.setSubject(goods.isEmpty() ? "" : goods.get(0).goods_name);
        payFragment.setBody(goods.isEmpty() ? "" : goods.get(0).goods_name);
        payFragment.setPayPurpose(PayFragment.PAY_PURPOSE_BUY_GOODS);
        // The listener is set again on a restored fragment, since it would not carry over from the
        // old activity.
        payFragment.setOnPayResultListener(new PayFragment.OnPayResultListener() {
            @Override
            public void onPayResultOk() {
                finish();
            }

            @Override
            public void onPayResultFail(String msg) {
            }
        });
        // Only a new fragment is added, so a restored one is not added a second time.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.pay_layout, payFragment).commit();
        }
    }
}
