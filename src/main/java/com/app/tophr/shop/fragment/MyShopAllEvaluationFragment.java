/*
 * Lists a shop's reviews and lets the seller reply. initialize fetches reviews for the host
 * activity's shop id and the type in mType into the adapter, and the adapter calls replyBuyer
 * back. A successful reply runs initialize again so the list shows it. Subclasses only change
 * mType in their constructors.
 */
package com.app.tophr.shop.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.activity.MyShopEvaluateActivity;
import com.app.tophr.shop.adapter.MyShopEvaluateAdapter;
import com.app.tophr.shop.bean.MyShopComment;
import com.app.tophr.shop.biz.MyShopCommentListBiz;
import com.app.tophr.shop.biz.MyShopReplyCommentBiz;
import com.app.tophr.utils.CustomDialog;

import java.util.List;

/**
 * 我店的评价: all reviews of the host's shop (the good and bad tabs narrow the type).
 */
public class MyShopAllEvaluationFragment extends BaseFragment implements MyShopEvaluateAdapter.ReplyListener {
    /**
     * Review type sent with the list request: 0 here, while the good and bad subclasses set 1 and
     * 2 in their constructors, before the fragment starts.
     */
    protected String mType = "0";
    private MyShopEvaluateAdapter mAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String userId) {
        return inflater.inflate(R.layout.shop_list_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAdapter = new MyShopEvaluateAdapter(getActivity());
        // Registers this fragment as the adapter's reply handler, so a reply tap reaches
        // replyBuyer.
        mAdapter.replyBuyer(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        // The request below casts the host to MyShopEvaluateActivity for the shop id; any other
        // host throws ClassCastException.
        new MyShopCommentListBiz(new MyShopCommentListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopComment> list) {
                mAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // Load failures only toast, and the adapter keeps whatever it showed before.
                ToastUtil.show(getActivity(), error);
            }
        }).request(((MyShopEvaluateActivity) getActivity()).getShopId(), mType);
    }

    /** 回复 asks for the text and posts it for that review; on success the tab reloads. */
    @Override
    public void replyBuyer(final MyShopComment entity) {
        // A fresh EditText is made for each dialog and read in the positive button's handler.
        final EditText input = new EditText(getActivity());
        new CustomDialog.Builder(getActivity()).setTitle("回复").setView(input)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Blank or whitespace-only input is refused with a toast, and nothing is
                        // posted.
                        if (text.length() == 0) {
                            ToastUtil.show(getActivity(), "请输入回复内容");
                            return;
                        }
                        new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
                            @Override
                            public void onSuccess() {
                                // Refetches the whole tab so the new reply appears.
                                initialize();
                            }

                            @Override
                            public void onFail(String error, int errorCode) {
                                ToastUtil.show(getActivity(), error);
                            }
                        }).request(entity.comment_id, text);
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }
}
