/*
 * Loads the company's members through OAMemberListBiz and shows their names in a multi-choice
 * list. The title's confirm text collects the ids of the checked members and sends them through
 * NoticeMembersBiz, together with the notice type and item id from the intent. The activity is the
 * callback for both requests. onSuccess with a list fills the rows, and onSuccess with no
 * arguments means the notice was accepted, so it returns RESULT_OK. A failure from either request
 * shows as a toast.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.NoticeMembersBiz;
import com.app.tophr.oa.biz.OAMemberListBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Informs ("知会") members of an office item: lists the company's members, the checked ones are
 * sent with extra:notice_type and extra:id, and RESULT_OK comes back once the backend took it.
 */
public class SelectMembersNoticeListActivity extends BaseActivity implements View.OnClickListener,
        OAMemberListBiz.OnCallbackListener, NoticeMembersBiz.OnCallbackListener {
    private ListView mListView;
    /**
     * Kept in the same order as the adapter's names, so checked row i is mMembers.get(i).
     */
    private final ArrayList<OAMemberListBean> mMembers = new ArrayList<OAMemberListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_file_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("知会").setRightText(R.string.sure).setRightOnClickListener(this).build();
        OAMemberListBiz biz = new OAMemberListBiz();
        biz.setOnCallbackListener(this);
        biz.requestCompanyMember("1000", 1);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> list) {
        mMembers.clear();
        ArrayList<String> names = new ArrayList<String>();
        // A null list gives an empty screen.
        if (list != null) {
            for (OAMemberListBean bean : list) {
                mMembers.add(bean);
                names.add(bean.name);
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the confirm text, which is the back text, closes without a result.
        if (v.getId() != R.id.right_tv) {
            finish();
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < mMembers.size(); i++) {
            if (mListView.isItemChecked(i)) {
                ids.add(mMembers.get(i).id);
            }
        }
        // When nothing is checked, nothing is sent and the screen stays open.
        if (ids.isEmpty()) {
            ToastUtil.show(this, "请选择知会人");
            return;
        }
        // The ids go as one comma-joined string; checking members "12" and "40" sends "12,40". A
        // missing notice type is sent as "0".
        new NoticeMembersBiz(this).request(String.valueOf(getIntent().getIntExtra("extra:notice_type", 0)),
                getIntent().getStringExtra("extra:id"), TextUtils.join(",", ids));
    }
}
