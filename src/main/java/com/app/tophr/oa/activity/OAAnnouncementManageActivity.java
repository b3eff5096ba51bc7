/*
 * A form for publishing an announcement. The user picks departments, then enters a title and body
 * text, each in a child activity. onActivityResult writes each result into the fields and labels,
 * keyed by its request code. Send checks that title and text are non-empty and passes them, with
 * the joined department ids, to the release biz, whose success callback closes the screen.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.biz.OAAnnouncementReleaseBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 公告发布
 */
public class OAAnnouncementManageActivity extends BaseActivity implements View.OnClickListener, OAAnnouncementReleaseBiz.OnCallbackListener {

    /**
     * Request codes for the two OAEditTextActivity launches. The department picker uses the
     * literal 259 in both onClick and onActivityResult.
     */
    private static final int REQUEST_CODE_TITLE = 762; // 标题
    private static final int REQUEST_CODE_TEXT = 627;

    private LinearLayout mBtnDepartment;
    private TextView mTvDepartment;

    private LinearLayout mBtnTiele;
    private TextView mTvTitle;
    private TextView mTvAuthor;

    private LinearLayout mBtnText;
    private TextView mTvText;

    private TextView mBtnSend;

    /**
     * Last values returned by the editor. They stay null until set and are sent back as
     * "extra:content", so reopening the editor shows the current text.
     */
    private String title = null;
    private String text = null;

    private ArrayList<OADepartmentListBean> mDepartmentListDatas = null; // 部门集合(多选)
    /**
     * Comma-joined ids of the picked departments. It stays null if none were chosen, and is then
     * sent as null, so picking departments is optional.
     */
    private String department_ids = null; // 部门id号

    private OAAnnouncementReleaseBiz mAnnouncementReleaseBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_announcement_manage);

        new TitleBuilder(this).setLeftText(R.string.back).
                setLeftOnClickListener(this).setTitleText(R.string.system_announcement).build();
    }

    @Override
    protected void findView() {
        mBtnDepartment = (LinearLayout) findViewById(R.id.announcement_btn_department);
        mTvDepartment = (TextView) findViewById(R.id.announcement_tv_department);
        mBtnTiele = (LinearLayout) findViewById(R.id.announcement_btn_title);
        mTvTitle = (TextView) findViewById(R.id.announcement_tv_title);
        mTvAuthor = (TextView) findViewById(R.id.announcement_tv_author);
        mBtnText = (LinearLayout) findViewById(R.id.announcement_btn_text);
        mTvText = (TextView) findViewById(R.id.announcement_tv_text);
        mBtnSend = (TextView) findViewById(R.id.announcement_btn_send);


        mBtnDepartment.setOnClickListener(this);
        mBtnTiele.setOnClickListener(this);
        mBtnText.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The author label is filled from the stored user's nickname and is left as the layout
        // default when that is empty.
        String name = DaoSharedPreferences.getInstance().getUserInfo().nickname;
        if (!TextUtils.isEmpty(name)) {
            mTvAuthor.setText(name);
        }

        mAnnouncementReleaseBiz = new OAAnnouncementReleaseBiz(this);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {

            case R.id.left_tv:
                finish();
                break;
            case R.id.announcement_btn_department:
                startActivityForResult(OAMultipleChoiceDepartmentActivity.class, 259);
                break;
            case R.id.announcement_btn_title: {
                //拟定标题
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", getString(R.string.please_enter_a_title));
                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("extra:content", title);
                }
                // Status 0 is sent the same way for both the title and the text editors.
                bundle.putInt("extra:status", 0);
                startActivityForResult(OAEditTextActivity.class, bundle, REQUEST_CODE_TITLE);
                break;
            }
            case R.id.announcement_btn_text: {
                // 文本
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", getString(R.string.please_enter_text));
                if (!TextUtils.isEmpty(text)) {
                    bundle.putString("extra:content", text);
                }
                bundle.putInt("extra:status", 0);
                startActivityForResult(OAEditTextActivity.class, bundle, REQUEST_CODE_TEXT);
                break;
            }
            case R.id.announcement_btn_send:
                // Title is checked before text, so with both missing only the title prompt is
                // shown.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }

                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(this, R.string.please_enter_text);
                    return;
                }
                // Only title, text and department ids are filled in; the remaining three arguments
                // go as null.
                mAnnouncementReleaseBiz.request(title, text, department_ids, null, null, null);
                break;
        }
    }

    private void setIntent(int code, String mEtTitle) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 259:
                // A null or empty list keeps the earlier department label and ids.
                mDepartmentListDatas = data.getParcelableArrayListExtra("extra:list");
                if (mDepartmentListDatas != null && mDepartmentListDatas.size() > 0) {

                    StringBuffer buffer = new StringBuffer();
                    StringBuffer buffer_id = new StringBuffer();

                    for (OADepartmentListBean bean : mDepartmentListDatas) {
                        buffer.append(bean.title);
                        buffer.append(",");

                        buffer_id.append(bean.id);
                        buffer_id.append(",");
                    }

                    // The trailing comma is cut off, e.g. titles Sales and HR give "Sales,HR,"
                    // then "Sales,HR", and ids 3 and 7 give "3,7". This local title hides the
                    // field, so the announcement title is not changed.
                    String title = buffer.substring(0, buffer.length() - 1).toString().trim();
                    department_ids = buffer_id.substring(0, buffer_id.length() - 1).toString().trim();

                    mTvDepartment.setText(title);
                }
                break;
            case REQUEST_CODE_TITLE: // 标题
                // Each result replaces the previous value, both in the field used by send and in
                // the label.
                title = data.getStringExtra("extra:content");
                mTvTitle.setText(title);
                break;
            case REQUEST_CODE_TEXT: // 文本
                text = data.getStringExtra("extra:content");
                mTvText.setText(text);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        // The screen closes only on success; on failure it stays open with the entered values
        // still set.
        ToastUtil.show(this, "发布成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }
}
