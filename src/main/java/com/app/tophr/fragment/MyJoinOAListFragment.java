/*
 * Shows the entries the user has joined in a ListView built in code, loaded with
 * GetMyOpenShopListBiz.request(0, "2"). Results fill a MyMasterSelectAdapter and tell the host
 * MyMasterSelectActivity whether any entry has unread items. A tap sends the entry's type and
 * reference id to SetMasterIndexBiz and closes the host on success. The fragment casts
 * getActivity() to MyMasterSelectActivity, so it works only inside that activity.
 */
package com.app.tophr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.utils.ToastUtil;
import com.app.tophr.oa.activity.MyMasterSelectActivity;
import com.app.tophr.oa.adapter.MyMasterSelectAdapter;
import com.app.tophr.oa.biz.SetMasterIndexBiz;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyOpenShopListBiz;

import java.util.List;

/**
 * The pages the user has joined (list type "2"), beside MyCreateOAListFragment; a tap sets the
 * chosen one as the home page, as the created list does.
 */
public class MyJoinOAListFragment extends Fragment implements GetMyOpenShopListBiz.OnListener, AdapterView.OnItemClickListener {
    private MyMasterSelectAdapter mAdapter;
    private GetMyOpenShopListBiz mListBiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        mAdapter = new MyMasterSelectAdapter(getContext());
        // Hands the host's current selection to the adapter, and the cast fails if the host is a
        // different activity.
        mAdapter.setmSelectBen(((MyMasterSelectActivity) getActivity()).getmSelectBean());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        mListBiz = new GetMyOpenShopListBiz(this);
        // The first load starts here, and setRefresh repeats the same request.
        mListBiz.request(0, "2");
        return list;
    }

    public void setRefresh() {
        // Does nothing if onCreateView has not yet created the biz.
        if (mListBiz != null) {
            mListBiz.request(0, "2");
        }
    }

    @Override
    public void onSuccess(List<MyShopsBean> list) {
        mAdapter.setDataSource(list);
        int unread = 0;
        for (MyShopsBean bean : list) {
            // Sums unread over all entries: counts 0, 2 and 1 give 3, which turns the host's join
            // tag on, while an empty list gives 0 and turns it off.
            unread += bean.unread;
        }
        // Skipped once the fragment is detached, because getActivity() is then null.
        if (getActivity() != null) {
            ((MyMasterSelectActivity) getActivity()).setJoinTag(unread > 0);
        }
    }

    @Override
    public void onFail(String error, int errorCode) {
        ToastUtil.show(getActivity(), error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyShopsBean bean = mAdapter.getItem(position);
        // The id sent depends on type: 0 uses news_id, 1 and 2 use store_id, 6 uses id, and any
        // other type uses company_id. For example, type 2 sends store_id.
        String refId = bean.type == 0 ? bean.news_id : bean.type == 1 || bean.type == 2 ? bean.store_id
                : bean.type == 6 ? bean.id : bean.company_id;
        new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getContext(), "设置成功");
                // The whole host activity closes once the choice has been stored.
                getActivity().finish();
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        }).request(bean.type, refId);
    }
}
