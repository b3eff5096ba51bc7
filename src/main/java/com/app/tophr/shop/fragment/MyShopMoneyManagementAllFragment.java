/*
 * Lists a shop's money records as text rows. initialize requests the records for the host
 * activity's store id and the type in mType. Each record becomes one title, amount and time line
 * in a plain ArrayAdapter. Subclasses only change mType.
 */
package com.app.tophr.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.activity.MyShopMoneyManagementActivity;
import com.app.tophr.shop.bean.ShopMoneyRecord;
import com.app.tophr.shop.biz.MyShopMoneyListBiz;

import java.util.List;

/**
 * 店铺收支: all money records of the host's shop (the income and spending tabs narrow the type).
 */
public class MyShopMoneyManagementAllFragment extends BaseFragment {
    /**
     * Record type for the request: 0 here, while the subclasses' constructors set 1 for income and
     * 2 for spending.
     */
    protected String mType = "0";
    private ArrayAdapter<String> mAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String userId) {
        return inflater.inflate(R.layout.shop_list_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.my_shop_reply_item);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new MyShopMoneyListBiz(new MyShopMoneyListBiz.OnListener() {
            @Override
            public void onSuccess(List<ShopMoneyRecord> list) {
                // Clearing first keeps a reload from appending a second copy of the rows.
                mAdapter.clear();
                for (ShopMoneyRecord record : list) {
                    // Fields are joined with two spaces, so title Sale, amount 12.00 and time t
                    // give the row Sale  12.00  t.
                    mAdapter.add(record.title + "  " + record.amount + "  " + record.add_time);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        }).request(((MyShopMoneyManagementActivity) getActivity()).GetStoreId(), mType);
    }
}
