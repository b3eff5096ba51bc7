package com.app.tophr.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.tophr.R;
import com.app.tophr.oa.activity.MyMasterSelectActivity;
import com.app.tophr.oa.adapter.MyMasterSelectAdapter;
import com.app.tophr.oa.biz.SetMasterIndexBiz;
import com.app.tophr.shop.bean.MyShopsBean;
import com.app.tophr.shop.biz.GetMyOpenShopListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的OA列表
 */
public class MyCreateOAListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, GetMyOpenShopListBiz.OnListener {

    /**
     * Lists the user's own pages for choosing a master; a tap sets the chosen one on the server.
     */
    private PullToRefreshListView mMyShopListview;
    protected List<MyShopsBean> mMyShops;
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private SetMasterIndexBiz mSetMasterIndexBiz;
    private MyMasterSelectActivity mParentActivity;
    private LinearLayout mNodataView;
    /**
     * 页码
     */
    private int mPageNum = 0;
    /**
     * Sent unchanged with every list request.
     */
    private String type = "1";
    private int sumunread = 0;
    private MyMasterSelectAdapter myMasterSelectAdapter;
    private MyShopsBean mSelectBean;
    //是否正在请求
    private boolean isrequesting = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String user_id) {
        return inflater.inflate(R.layout.fragment_my_create_oa, container, false);
    }

    @Override
    protected void findView() {
        mMyShopListview = (PullToRefreshListView) findViewById(R.id.my_open_shop_listview);
        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);
        mMyShopListview.setRefreshLabel(null, null, null);
        mMyShopListview.setUpLoadLabel(null, null, null);
        mNodataView = (LinearLayout) findViewById(R.id.no_data_layout);
    }

    @Override
    protected void initialize() {
        // The host must be MyMasterSelectActivity; it supplies the item currently selected.
        mSelectBean = ((MyMasterSelectActivity) getActivity()).getmSelectBean();
        mMyShops = new ArrayList<MyShopsBean>();
        // The adapter is created once. Later initialize calls only refresh it, so the first
        // selected bean stays in it.
        if (myMasterSelectAdapter == null) {
            myMasterSelectAdapter = new MyMasterSelectAdapter(getContext());
            myMasterSelectAdapter.setmSelectBen(mSelectBean);
            mMyShopListview.setAdapter(myMasterSelectAdapter);
        } else {
            myMasterSelectAdapter.notifyDataSetChanged();
        }
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        // The isrequesting flag allows one list request at a time. Only onSuccess or onFail clears
        // it.
        if (!isrequesting) {
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getContext(), "设置成功");
                getActivity().finish();

            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getContext(), error);
            }
        });
    }

    public void setRefresh() {
        if (mGetMyOpenShopListBiz != null) {
            if (!isrequesting) {
                mPageNum = 0;
                mGetMyOpenShopListBiz.request(mPageNum, type);
                isrequesting = true;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page resets even when a request is already running, so that request's result is
        // treated as page 0 and replaces the list.
        mPageNum = 0;

        if (!isrequesting) {
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // The page size is taken as 20; a short list means the last page has been reached.
        // Example: mPageNum 2 with 35 items gives 35 < 40, so no more loads. With 20 items after
        // one page, 20 < 20 is false, so page 1 is requested.
        if (mMyShops.size() < mPageNum * 20) {
            return;
        }
        if (!isrequesting) {
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyShopsBean myShopsBean = (MyShopsBean) parent.getItemAtPosition(position);
        if (myShopsBean == null) {
            return;
        }
        String refId = null;
        // The id sent with the type: 0 news_id, 1–2 store_id, 3–5 company_id, 6 id. Any other type
        // sends null.
        if (myShopsBean.type == 0) {
            refId = myShopsBean.news_id;
        } else if (myShopsBean.type == 1 || myShopsBean.type == 2) {
            refId = myShopsBean.store_id;
        } else if (myShopsBean.type == 3 || myShopsBean.type == 4 || myShopsBean.type == 5) {
            refId = myShopsBean.company_id;
        } else if (myShopsBean.type == 6) {
            refId = myShopsBean.id;
        }
        // Tapping the item already selected only closes the screen, matched by id.
        if (mSelectBean != null && !TextUtils.isEmpty(mSelectBean.id) && mSelectBean.id.equals(myShopsBean.id)) {
            getActivity().finish();

        } else {
            mSetMasterIndexBiz.request(myShopsBean.type, refId);
            // The highlight moves at once, before the server answers; a failure shows a toast but
            // leaves the new highlight.
            myMasterSelectAdapter.setmSelectBen(myShopsBean);

        }

    }

    @Override
    public void onSuccess(final List<MyShopsBean> list) {
        mMyShopListview.onRefreshComplete();
        isrequesting = false;
        // Page 0 means a fresh load, so the old rows are dropped before the new ones are added.
        if (mPageNum == 0) {
            if (mMyShops.size() > 0) {
                mMyShops.clear();
            }
        }
        if (!CollectionUtil.isEmpty(list)) {
            mMyShops.addAll(list);
            // The count restarts only for a non-empty page and sums that page alone. An empty page
            // keeps the previous total.
            sumunread = 0;
            for (MyShopsBean b : list) {
                sumunread += b.unread;
            }
        }
        myMasterSelectAdapter.setDataSource(mMyShops);
        if (CollectionUtil.isEmpty(mMyShops)) {
            mNodataView.setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);
        } else {
            mMyShopListview.setVisibility(View.VISIBLE);
            mNodataView.setVisibility(View.GONE);

        }
        // Incremented after every success, even an empty page.
        mPageNum++;
        // The parent's tab marker follows the unread total computed above.
        if (sumunread > 0) {
            mParentActivity.setCreateTag(true);
        } else {
            mParentActivity.setCreateTag(false);
        }
    }

    @Override
    public void onFail(String error, int errorCode) {
        mMyShopListview.onRefreshComplete();
        isrequesting = false;
        ToastUtil.show(getActivity(), error);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type throws ClassCastException here.
        mParentActivity = (MyMasterSelectActivity) context;
    }
}
