/*
 * Shows the company policy list passed in through the "extra:list" extra, lets the user reorder it
 * by dragging, and saves that order on the server. A popup menu under the title's right icon opens
 * policy creation, turns on drag mode, or opens the content screen. mDatas is one list shared by
 * the adapter, the drop handler, the order request and the returned result. mChange records that a
 * server call succeeded, and only then does the back button hand mDatas back with RESULT_OK. A
 * creation result reloads the list, and its callback replaces mDatas in place.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAPolicyAdapter;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.biz.OAPolicyListBiz;
import com.app.tophr.oa.biz.OAPolicyOrderBiz;
import com.app.tophr.oa.widget.drag.DragSortController;
import com.app.tophr.oa.widget.drag.DragSortListView;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策管理
 *
 */
public class OAPolicyManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DragSortListView.DropListener, OAPolicyListBiz.OnCallbackListener,
        OAPolicyOrderBiz.OnCallbackListener {

    private DragSortListView mListView;
    private OAPolicyAdapter mAdapter;
    /**
     * Every change is made in place on this one list and then pushed to the adapter again with
     * setDataSource, so the adapter, the saved order and the returned result all see the same
     * sequence.
     */
    private ArrayList<OAPolicyListBean> mDatas;

    private BelowView mBelowView;
    private ListView mPopupList;

    private OAPolicyListBiz mPolicyListBiz;
    private OAPolicyOrderBiz mPolicyOrderBiz;

    private TitleBuilder mTitleBuilder;

    /**
     * Set by either success callback and read by the back button to decide whether to return the
     * list as a result.
     */
    private boolean mChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_policy);
    }

    @Override
    protected void findView() {
        mListView = (DragSortListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setDropListener(this);

        // Drags start from the item_drag handle in each row, and the controller is registered as
        // both the float view manager and the touch listener of the list.
        DragSortController controller = new DragSortController(mListView);
        controller.setDragHandleId(R.id.item_drag);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setDragEnabled(true);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.company_policy)
                .setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();

        // Uses mListView from findView, so findView must run first. The incoming list is copied
        // into a list the activity owns; with no extras or an empty list, the screen starts empty.
        mDatas = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<OAPolicyListBean> temp = extras.getParcelableArrayList("extra:list");
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            if (temp != null && temp.size() > 0) {
                mDatas.addAll(temp);
            }
        }

        mAdapter = new OAPolicyAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mAdapter.setLatest(false);

        mPolicyListBiz = new OAPolicyListBiz(this);
        mPolicyOrderBiz = new OAPolicyOrderBiz(this);

        setBelowView();
    }

    /**
     * 政策列表请求
     *
     * @param pageNextid
     */
    private void setRequest(int pageNextid) {
        // The fixed string "10000" and the page id are passed to the list request as strings, and
        // the reloaded list arrives in onSuccess(String, List).
        mPolicyListBiz.request("10000", String.valueOf(pageNextid));
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupList = (ListView) view.findViewById(R.id.popup_list);
        mPopupList.setOnItemClickListener(this);

        // A touch anywhere on the full-screen popup closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        // Item order must match the positions handled in onItemClick: 0 new, 1 manage, 2 sequence,
        // 3 modify protocol.
        String[] items = {getString(R.string.newly_build), getString(R.string.manage), getString(R.string.sequence), getString(R.string.modify_protocol)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(OAPolicyManageActivity.this, R.layout.oa_item_text2, R.id.text, items);
        mPopupList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // The edited list is returned only after a successful server call; otherwise the
                // activity closes without setting a result.
                if (mChange) {
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("extra:list", mDatas);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

            case R.id.right_iv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;

            // The right text button appears only after the manage item turns on drag mode. It
            // sends policy ids in their on-screen order, skips rows without an id, and sends
            // nothing for an empty list.
            case R.id.right_tv:
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }

                ArrayList<String> params = new ArrayList<>();
                for (OAPolicyListBean policyListBean : mDatas) {
                    if (!TextUtils.isEmpty(policyListBean.id)) {
                        params.add(policyListBean.id);
                    }
                }
                mPolicyOrderBiz.request(params);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The policy list and the popup list share this listener, so the parent decides which one
        // was tapped.
        if (mListView == parent) {
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", mDatas.get(position).id);
        } else if (mPopupList == parent) {
            mBelowView.dismissBelowView();
            switch (position) {
                case 0:
                    // Request code 256 is matched in onActivityResult to reload the list after a
                    // policy is created.
                    startActivityForResult(OAPolicyReleaseActivity.class, 256);
                    break;

                case 1:
                    // Drag mode is turned on only once, and the right title button becomes a save
                    // text with this activity as its click listener.
                    if (!mAdapter.getDrag()) {
                        mAdapter.setDrag(true);
                        mTitleBuilder.setRightText(R.string.save).setRightOnClickListener(this);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;

                case 2:
                    startIntent(OAPolicyContentActivity.class);
                    break;

                case 3:
                    break;
            }
        }
    }

    @Override
    public void drop(int from, int to) {
        // The dragged row is removed and then inserted at the target index of the shortened list.
        // For example, with [A, B, C], drop(0, 2) removes A to give [B, C], then inserts it at
        // index 2 to give [B, C, A]. Nothing is saved until the save button sends the order.
        OAPolicyListBean data = mDatas.get(from);
        mDatas.remove(data);
        mDatas.add(to, data);
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess(String dataVersion, List<OAPolicyListBean> datas) {
        // Called with the reloaded list after a new policy is created. The contents are replaced
        // in place, so mDatas stays the instance the adapter was given.
        if (!mChange) {
            mChange = true;
        }

        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }

        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onSuccess() {
        if (!mChange) {
            mChange = true;
        }

        if (mAdapter.getDrag()) {
            mAdapter.setDrag(false);
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String error, int errorCode) {
        // This failure path is shared by both requests. Drag mode ends as it does on success, so
        // retrying a failed save means choosing manage again, while the dragged order stays in
        // mDatas.
        if (mAdapter.getDrag()) {
            mAdapter.setDrag(false);
            mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
        }
        ToastUtil.show(this, "" + error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful creation, request code 256 with RESULT_OK, reloads the list from page
        // 1.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 256) {
            // 新建政策
            setRequest(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mChange) {
            mChange = true;
        }
    }
}
