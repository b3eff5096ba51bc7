package com.app.tophr.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.activity.MyShopEvaluateActivity;
import com.app.tophr.shop.adapter.MyShopEvaluateAdapter;
import com.app.tophr.shop.bean.MyShopComment;
import com.app.tophr.shop.biz.MyShopCommentListBiz;

import java.util.List;

/**
 * 我店的评价: all reviews of the host's shop (the good and bad tabs narrow the type).
 */
public class MyShopAllEvaluationFragment extends BaseFragment {
    protected String mType = "0";
    private MyShopEvaluateAdapter mAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String userId) {
        return inflater.inflate(R.layout.shop_list_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAdapter = new MyShopEvaluateAdapter(getActivity());
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new MyShopCommentListBiz(new MyShopCommentListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopComment> list) {
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        }).request(((MyShopEvaluateActivity) getActivity()).getShopId(), mType);
    }
}
