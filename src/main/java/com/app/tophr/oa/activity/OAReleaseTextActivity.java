/*
 * Lets the user write a meeting record for the meeting whose id arrives in the "extra:id" extra
 * and publish it with optional images and attachments. The title bar is built in onCreate, and its
 * publish text sends the trimmed content plus the two fragments' lists through the record request.
 * Success returns RESULT_OK and closes the screen, while failure only shows the error.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.biz.OAMeetingRecordBiz;
import com.app.tophr.oa.fragment.UploadAnnexFragment;
import com.app.tophr.oa.fragment.UploadPictureFragment;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 添加会议记录
 */
public class OAReleaseTextActivity extends BaseFragmentActivity implements View.OnClickListener,
        OAMeetingRecordBiz.OnCallbackListener {

    private EditText mEtContent;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private FragmentManager mFragmentManager;

    private OAMeetingRecordBiz mMeetingRecordBiz;

    private String mMeeting_id;


    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_release_text);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.fill_in_the_record).setRightText(R.string.publish).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initialize() {
        // The extras bundle must be present; without it, getExtras() returns null and this line
        // throws.
        mMeeting_id = getIntent().getExtras().getString("extra:id");
        mMeetingRecordBiz = new OAMeetingRecordBiz(this);

        mFragmentManager = getSupportFragmentManager();

        mPictureFragment = UploadPictureFragment.newInstance();
        // The picture and attachment fragments use the same container ids as the policy release
        // screen, and their lists are read only on publish.
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.right_tv:
                // Empty or whitespace-only content is rejected with a prompt, and each tap with
                // valid content sends a request.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入会议内容");
                    return;
                }

                ArrayList<String> images = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annexs = mAnnexFragment.getList();
                mMeetingRecordBiz.request(mMeeting_id, content, images, annexs);
                break;
        }
    }


    @Override
    public void onRecordSuccess() {
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int errorCode) {
        // The screen stays open on failure so the user can publish again.
        ToastUtil.show(this, "" + error);
    }
}
