/*
 * Links another organisation to the one in extra "orgnize_id", as its parent or child depending on
 * "fromtype". A search button click sends the trimmed text to GroupAddSearchBiz. The results are
 * kept in mList and their names fill a plain ArrayAdapter in the same order, so a tapped position
 * picks the matching bean. Tapping a row sends the link request, and a success shows a toast and
 * closes the screen.
 */
package com.app.tophr.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.group.biz.GroupAddSearchBiz;
import com.app.tophr.group.biz.GroupAddStructureBiz;
import com.app.tophr.group.entity.GroupSearchListBean;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a parent ("fromtype" 2) or child ("fromtype" 1) to the organisation "orgnize_id": search
 * organisations by name, tap one to send it the link request.
 */
public class GroupStructureAddActivity extends BaseActivity implements GroupAddSearchBiz.SearchListener,
        GroupAddStructureBiz.JoinListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText mSearchEt;
    private ArrayAdapter<String> mAdapter;
    /**
     * Must stay in the same order as the adapter's rows, because onItemClick indexes it by list
     * position.
     */
    private List<GroupSearchListBean> mList = new ArrayList<>();
    private GroupAddSearchBiz mSearchBiz;
    private GroupAddStructureBiz mAddBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.group_structure_add_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText(title)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mSearchEt = (EditText) findViewById(R.id.group_search_et);
        findViewById(R.id.group_search_btn).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.group_search_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mSearchBiz = new GroupAddSearchBiz(this);
        mAddBiz = new GroupAddStructureBiz(this);
    }

    @Override
    public void onClick(View v) {
        // The title's back image closes the screen. Every other click registered here, which is
        // the search button, runs a search.
        if (v.getId() == R.id.left_iv) {
            finish();
        } else {
            // An empty box is still sent, as an empty string.
            mSearchBiz.request(mSearchEt.getText().toString().trim(), 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the tapped organisation's name, not its id. A missing "fromtype" defaults to 1, a
        // child link.
        mAddBiz.request(mList.get(position).getOrgnize_name(), getIntent().getStringExtra("orgnize_id"),
                getIntent().getIntExtra("fromtype", 1));
    }

    @Override
    public void onSuccess(List<GroupSearchListBean> groupSearchListBeens) {
        // Replaced before the adapter is refilled, so positions in mList and the rows match one
        // for one.
        mList = groupSearchListBeens;
        // Cleared first so that a new search never appends to the old results.
        mAdapter.clear();
        for (GroupSearchListBean bean : mList) {
            mAdapter.add(bean.getOrgnize_name());
        }
    }

    @Override
    public void onSuccess() {
        // Tells the user the request has been sent, then closes the screen.
        ToastUtil.show(this, "申请已发送");
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, message);
    }
}
