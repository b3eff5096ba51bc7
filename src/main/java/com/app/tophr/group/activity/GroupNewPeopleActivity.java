/*
 * Lists the people waiting to join and lets the user answer each one. findView builds the
 * RecyclerView with an empty adapter, and initialize then starts the first list load, which fills
 * that adapter. A tap in a row reaches onclick, which posts the answer for the stored company id.
 * The no-argument onSuccess then reloads the list, and the list-taking onSuccess replaces the
 * adapter's rows with what came back.
 */
package com.app.tophr.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.group.adapter.GroupNewPeopleAdapter;
import com.app.tophr.group.biz.GroupNewPeopleBiz;
import com.app.tophr.group.biz.GroupNewPeopleReplyStatus;
import com.app.tophr.group.entity.GroupNewPeopleBean;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts GroupNewPeopleAdapter: the people asking to join the user's organisation; agree or
 * decline posts the answer and reloads the list.
 */
public class GroupNewPeopleActivity extends BaseActivity implements GroupNewPeopleBiz.Callback,
        GroupNewPeopleReplyStatus.GroupPeopleReplyListener, GroupNewPeopleAdapter.onClickCallBack {
    /**
     * Built once in findView with an empty list; each list response replaces its data, so it must
     * exist before the first response arrives.
     */
    private GroupNewPeopleAdapter mAdapter;
    /**
     * Reused for both the first load and every reload after an answer.
     */
    private GroupNewPeopleBiz mListBiz;
    private GroupNewPeopleReplyStatus mReplyBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.group_list_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText(title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    protected void findView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the screen draws before the first response.
        mAdapter = new GroupNewPeopleAdapter(this, new ArrayList<GroupNewPeopleBean>(), R.layout.group_new_people_item);
        mAdapter.setCallback(this);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mListBiz = new GroupNewPeopleBiz(this);
        mReplyBiz = new GroupNewPeopleReplyStatus(this);
        // The same argument 1 is used here and in every reload, so the reload always fetches the
        // same list that was first shown.
        mListBiz.request(1);
    }

    @Override
    public void onclick(GroupNewPeopleBean groupNewPeopleBean, int type) {
        // type comes from the adapter and is passed through unchanged. The company comes from the
        // stored preferences, not from the intent.
        mReplyBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), type, groupNewPeopleBean.getMember_id());
    }

    @Override
    public void onSuccess(List<GroupNewPeopleBean> beanList) {
        // Passes true with the new list in place of the current rows.
        mAdapter.setData(beanList, true);
    }

    @Override
    public void onSuccess() {
        // A successful answer does not edit the rows locally; the list is fetched again so the
        // answered person drops out as the server reports.
        mListBiz.request(1);
    }

    @Override
    public void onFailure(String message, int code) {
        // Failure shows the message only; the list stays as it was.
        ToastUtil.show(this, message);
    }
}
