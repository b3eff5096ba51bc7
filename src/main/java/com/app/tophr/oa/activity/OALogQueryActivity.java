/*
 * Collects a period and a set of members, then opens OALogListActivity to list the matching logs.
 * The "extra:status" integer sets the period mode. Mode 0 picks a day through OATimePickerDialog,
 * mode 1 picks a week from a popup filled by OAWeeksBiz, and mode 2 picks a month from a popup
 * filled from the oa_month array. The members come back from OASelectDeptMemberActivity through
 * onActivityResult. The date and member_ids fields are written by the pickers and checked by the
 * query button before the list is launched.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OAWeeksBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OALogQueryActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnDateSetListener, OAWeeksBiz.OnCallbackListener {

    private OATimePickerDialog mDialog;
    private int status;
    private RelativeLayout mBtnDate;
    private LinearLayout mBtnRange;
    private TextView mBtnQuery;
    private TextView mTvDate;
    private TextView mTvRange;
    private TitleBuilder mTitleBuilder;
    private List<String> mDatas;
    private ListView mPopupList;
    private ArrayAdapter<String> mAdapter;
    private PopupView mPopupView;
    private OAWeeksBiz mWeeksBiz;
    /**
     * Holds "yyyy-MM-dd" in daily mode and a 1-based position string in weekly or monthly mode; it
     * is null until something is picked.
     */
    private String date = null;
    /**
     * Comma-separated member ids with no trailing comma; null until a range is chosen.
     */
    private String member_ids = null;

    @Override
    protected void onCreate(Bundle bundle, String TAG) {
        setContentView(R.layout.oa_activity_log_query);
    }

    @Override
    protected void findView() {
        mBtnDate = (RelativeLayout) findViewById(R.id.log_btn_date);
        mBtnRange = (LinearLayout) findViewById(R.id.log_btn_range);
        mTvDate = (TextView) findViewById(R.id.log_tv_date);
        mTvRange = (TextView) findViewById(R.id.log_tv_range);
        mBtnQuery = (TextView) findViewById(R.id.log_btn_query);

        mBtnDate.setOnClickListener(this);
        mBtnRange.setOnClickListener(this);
        mBtnQuery.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        status = getIntent().getExtras().getInt("extra:status");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        // For any status outside 0–2, no dialog or popup is built, and the date button's inner
        // switch does nothing for it either.
        switch (status) {
            case 0:
                mDialog = new OATimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setCallBack(this)
                        .build();
                mTitleBuilder.setTitleText(R.string.daily_inquire);
                mTvDate.setText(R.string.please_select_a_date);
                break;
            case 1:
                mTitleBuilder.setTitleText(R.string.weekly_inquire);
                mTvDate.setText(R.string.please_select_the_first_few_weeks);
                // The empty list is given to the popup adapter before the request, and onSuccess
                // fills this same list and then notifies the adapter.
                mDatas = new ArrayList<>();
                mWeeksBiz = new OAWeeksBiz(this);
                initPopup(mDatas, R.layout.oa_popup_log_weeks);
                mWeeksBiz.request();
                break;
            case 2:
                mTitleBuilder.setTitleText(R.string.monthly_inquire);
                mTvDate.setText(R.string.please_select_the_first_few_months);
                mDatas = new ArrayList<>();
                // The fixed-size list from Arrays.asList replaces the empty one. Monthly mode
                // never adds to it.
                mDatas = Arrays.asList(getResources().getStringArray(R.array.oa_month));
                initPopup(mDatas, R.layout.oa_popup_log_month);
                break;
        }
    }

    private void initPopup(List<String> datas, int layoutId) {
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        mPopupList = (ListView) view.findViewById(R.id.list);
        mPopupList.setOnItemClickListener(this);
        // ArrayAdapter keeps a reference to the given list, so rows added to it later appear after
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<>(this, R.layout.oa_item_text, R.id.text, datas);
        mPopupList.setAdapter(mAdapter);
        mPopupView = new PopupView(this, view);
        // A touch that reaches the popup's root view dismisses it. Returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupView.dismissView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.log_btn_date:
                switch (status) {
                    case 0:
                        mDialog.show(getSupportFragmentManager(), null);
                        break;
                    case 1:
                        mPopupView.showView(v);
                        break;
                    case 2:
                        mPopupView.showView(v);
                        break;
                }
                break;
            case R.id.log_btn_range:
                // 0x103 is the request code that onActivityResult matches.
                startActivityForResult(OASelectDeptMemberActivity.class, 0x103);
                break;
            case R.id.log_btn_query:
                // Both a period and a member range must be chosen before the list opens.
                if (TextUtils.isEmpty(date)) {
                    ToastUtil.show(this, "请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(member_ids) || member_ids.length() < 1) {
                    ToastUtil.show(this, "请选择部门或成员");
                    return;
                }
                Bundle bundle = new Bundle();
                // The zero-based mode is shifted to a 1-based string, so daily, weekly and monthly
                // are sent as "1", "2" and "3", which OALogListActivity reads as its type.
                bundle.putString("extra:status", String.valueOf(status + 1));
                bundle.putString("extra:id", member_ids);
                bundle.putString("extra:date", date);
                startIntent(OALogListActivity.class, bundle);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x103 && resultCode == RESULT_OK) {
            // The result must hold at least one member. With an empty list both buffers have
            // length 0, and substring(0, -1) throws.
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            StringBuffer member_name = new StringBuffer();
            StringBuffer member_id = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                member_name.append(list.get(i).name).append(",");
                member_id.append(list.get(i).id).append(",");
            }
            // For members A (id 3) and B (id 7), the buffers are "A,B," and "3,7,"; dropping the
            // last character gives "A,B" and "3,7".
            mTvRange.setText(member_name.substring(0, member_name.length() - 1));
            member_ids = member_id.substring(0, member_id.length() - 1).toString().trim();
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog dialog, long millseconds) {
        date = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        mTvDate.setText(date);
    }

    /**
     * Weekly and monthly picks both store the 1-based row, so the third row sets date to "3".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        date = String.valueOf(position + 1);
        if (status == 1) {
            // Only the plain week label is shown, without the value that onSuccess appended to the
            // popup row.
            mTvDate.setText(getResources().getStringArray(R.array.oa_weeks)[position]);
        } else if (status == 2) {
            mTvDate.setText(mDatas.get(position));
        }
        mPopupView.dismissView();
    }

    @Override
    public void onSuccess(List<String> beans) {
        String[] weeks = getResources().getStringArray(R.array.oa_weeks);
        for (int i = 0; i < weeks.length; i++) {
            // Each week label is joined with the entry at the same index by a full-width space, so
            // beans must have at least as many entries as oa_weeks.
            mDatas.add(weeks[i] + "　" + beans.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg, int code) {
        // On failure the weekly popup keeps an empty list.
        ToastUtil.show(this, "" + msg);
    }
}
