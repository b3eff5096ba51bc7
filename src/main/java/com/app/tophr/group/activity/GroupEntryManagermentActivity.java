/*
 * Lists the link requests of the organisation whose id arrives in the "orgnize_id" extra, in a
 * RecyclerView backed by GroupEntryManagementAdapter. The adapter's onclick sends an
 * agree-or-decline answer through GroupEntryStatusBiz. The no-argument onSuccess then reloads the
 * list with GroupEntryManagementListBiz, and the list's onSuccess replaces the adapter's rows.
 * onFailure only shows the message as a toast.
 */
package com.app.tophr.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.group.adapter.GroupEntryManagementAdapter;
import com.app.tophr.group.biz.GroupEntryManagementListBiz;
import com.app.tophr.group.biz.GroupEntryStatusBiz;
import com.app.tophr.group.entity.GroupEntryListBean;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts GroupEntryManagementAdapter: the link requests to the organisation "orgnize_id"; agree
 * or decline posts the answer and reloads the list.
 */
public class GroupEntryManagermentActivity extends BaseActivity implements GroupEntryManagementListBiz.Callback,
        GroupEntryStatusBiz.GroupStatusListener, GroupEntryManagementAdapter.onClickCallBack {
    private GroupEntryManagementAdapter mAdapter;
    private GroupEntryManagementListBiz mListBiz;
    private GroupEntryStatusBiz mStatusBiz;
    private String mOrgnizeId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.group_list_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText(title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow in the title bar just closes this screen.
                        finish();
                    }
                }).build();
    }

    @Override
    protected void findView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the adapter exists before any reply comes in, and
        // R.layout.group_entry_item is the row layout.
        mAdapter = new GroupEntryManagementAdapter(this, new ArrayList<GroupEntryListBean>(), R.layout.group_entry_item);
        // The callback must be set before rows can be tapped, or the answers never reach onclick.
        mAdapter.setCallback(this);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        // Kept in a field because every reload after an answer needs it again; it is null when the
        // extra is missing.
        mOrgnizeId = getIntent().getStringExtra("orgnize_id");
        mListBiz = new GroupEntryManagementListBiz(this);
        mStatusBiz = new GroupEntryStatusBiz(this);
        // The first argument 1 is the same on the first load and on every reload.
        mListBiz.request(1, mOrgnizeId);
    }

    @Override
    public void onclick(GroupEntryListBean groupEntryBean, int type) {
        // The adapter's type choice passes through unchanged, together with the request's id.
        mStatusBiz.request(groupEntryBean.getId(), type);
    }

    @Override
    public void onSuccess(List<GroupEntryListBean> beanList) {
        // Each reply replaces the rows through setData with true.
        mAdapter.setData(beanList, true);
    }

    @Override
    public void onSuccess() {
        // Runs after an answer is stored and fetches the whole list again, so the handled request
        // shows its new state.
        mListBiz.request(1, mOrgnizeId);
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, message);
    }
}
