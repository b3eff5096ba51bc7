/*
 * Manages the finance categories of one select type and lets the user pick one.
 * OAFinanceTypeListBiz fills mList, and the adapter shows it. The add and edit screens get the
 * current list and, when they return RESULT_OK, trigger a reload. Deletes go through
 * OAFinanceDeleteTypeBiz and then reload. mDeleted records whether the category named in
 * extra:goods_id was deleted, so the caller can drop its stale choice whether the user leaves by
 * picking a row or by going back.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.AddFinanceCheckTypeAdapter;
import com.app.tophr.oa.bean.OAFinanceTypeListBean;
import com.app.tophr.oa.biz.OAFinanceDeleteTypeBiz;
import com.app.tophr.oa.biz.OAFinanceEditTypeBiz;
import com.app.tophr.oa.biz.OAFinanceTypeListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The finance categories of extra:selectType: a tap returns it (extra:goods_type); add and edit
 * through OAFinanceAddCheckTypeActivity, delete here. Deleting the category extra:goods_id
 * returns extra:delete.
 */
public class AddFinaceCheckTypeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AddFinanceCheckTypeAdapter.OnListener, OAFinanceTypeListBiz.OnListener {
    private AddFinanceCheckTypeAdapter mAdapter;
    /**
     * One list is shared by the adapter and both child screens. It is refilled in place, never
     * replaced, so the adapter's reference stays valid.
     */
    private ArrayList<OAFinanceTypeListBean> mList = new ArrayList<>();
    private OAFinanceTypeListBiz mListBiz;
    private int mSelectType;
    /**
     * Set only when the deleted category's id equals extra:goods_id, and never reset, so it stays
     * true for the life of this screen.
     */
    private boolean mDeleted;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_roster_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title)
                .setRightText(R.string.add).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // A missing extra defaults to select type 1. The same value is used for every reload and
        // passed to the child screens.
        mSelectType = getIntent().getIntExtra("extra:selectType", 1);
        mAdapter = new AddFinanceCheckTypeAdapter(this);
        mAdapter.setmListener(this);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        mListBiz = new OAFinanceTypeListBiz(this);
        mListBiz.request(mSelectType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            // Request code 1 is shared with the edit screen. onActivityResult looks only at the
            // result code.
            startActivityForResult(new Intent(this, OAFinanceAddCheckTypeActivity.class)
                    .putExtra("extra:selectType", mSelectType).putParcelableArrayListExtra("extra:list", mList), 1);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a deletion is reported when going back. Otherwise the default result reaches the
        // caller.
        if (mDeleted) {
            setResult(RESULT_OK, new Intent().putExtra("extra:delete", true));
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a row also carries the delete flag, so a caller whose category was deleted still
        // learns that after the user chose a new one.
        Intent data = new Intent().putExtra("extra:goods_type", mList.get(position)).putExtra("extra:delete", mDeleted);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onEditClick(OAFinanceTypeListBean typeBean) {
        startActivityForResult(new Intent(this, OAFinanceAddCheckTypeActivity.class).putExtra("extra:is_edit", true)
                .putExtra("extra:id", typeBean.getId()).putExtra("extra:name", typeBean.getCategory_name())
                .putExtra("extra:selectType", mSelectType).putParcelableArrayListExtra("extra:list", mList), 1);
    }

    @Override
    public void onDeleteClick(final OAFinanceTypeListBean typeBean) {
        new OAFinanceDeleteTypeBiz(new OAFinanceEditTypeBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                // For example, if extra:goods_id is "12" and category 12 is deleted, the flag is
                // set; deleting any other id leaves it as it was.
                if (typeBean.getId().equals(getIntent().getStringExtra("extra:goods_id"))) {
                    mDeleted = true;
                }
                // The list is reloaded from the server rather than the row being removed locally.
                mListBiz.request(mSelectType);
            }

            @Override
            public void onFail(String error, int status) {
                ToastUtil.show(AddFinaceCheckTypeActivity.this, error);
            }
        }).request(typeBean.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the add or edit screen reloads. A cancelled screen changes nothing.
        if (resultCode == RESULT_OK) {
            mListBiz.request(mSelectType);
        }
    }

    @Override
    public void onSuccess(List<OAFinanceTypeListBean> list) {
        mList.clear();
        // A null list from the server empties the screen instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFail(String error, int status) {
        ToastUtil.show(this, error);
    }
}
