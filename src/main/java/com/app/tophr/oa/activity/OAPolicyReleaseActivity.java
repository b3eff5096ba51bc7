/*
 * Collects a policy title, body text, images and attachments and submits them as one release
 * request. The image and attachment pickers live in two fragments added in initialize, and their
 * lists are read only when submit is pressed. isrequest stops a second tap from sending while a
 * request is pending. Success returns RESULT_OK and closes the screen; failure shows the error and
 * allows submitting again.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.biz.OAPolicyReleaseBiz;
import com.app.tophr.oa.fragment.UploadAnnexFragment;
import com.app.tophr.oa.fragment.UploadPictureFragment;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/*
* 发布政策
 */
public class OAPolicyReleaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        OAPolicyReleaseBiz.OnCallbackListener {

    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mSubmittv;
    /**
     * Read from the "extra:title" extra, this value only chooses the title text.
     */
    private int mTitleType = 3;//默认制度
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private FragmentManager mFragmentManager;
    private TitleBuilder mTitleBuilder;

    /**
     * True from submit until onFailure; on success the activity finishes instead of clearing it.
     */
    private boolean isrequest = false;

    private OAPolicyReleaseBiz mPolicyReleaseBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_policy_release);
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.policy_title);
        mEtContent = (EditText) findViewById(R.id.policy_content);
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the bundle lacks the key, this yields 0, which matches no branch below, so no
            // title bar is built in that case. Type 4 gets its own title text, while 1, 2, 3 and 5
            // share one.
            mTitleType = extras.getInt("extra:title");
            if (mTitleType == 3) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                        .setTitleText("制度").build();
            } else if (mTitleType == 4) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                        .setTitleText("章程").build();
            } else if (mTitleType == 5) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                        .setTitleText("制度").build();
            } else if (mTitleType == 1 || mTitleType == 2) {
                mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                        .setTitleText("制度").build();
            }
        } else {
            mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                    .setTitleText("制度").build();
        }

        mFragmentManager = getSupportFragmentManager();

        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();
        // Images picked for a policy are kept uncropped.
        mPictureFragment.setmIsToCrop(false);

        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();

        mPolicyReleaseBiz = new OAPolicyReleaseBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.submit_tv:
                // The title is checked before the content. Both are trimmed, so input of only
                // whitespace counts as empty and shows its own prompt.
                String s_policy_title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(s_policy_title)) {
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }

                String s_policy_content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(s_policy_content)) {
                    ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }

                ArrayList<String> images = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annexs = mAnnexFragment.getList();

                // Only the first tap sends; later taps are ignored until onFailure clears the
                // flag.
                if (!isrequest) {
                    isrequest = true;
                    mPolicyReleaseBiz.request(s_policy_title, s_policy_content, images, annexs);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK tells the calling list screen to reload its policies.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String error, int errorCode) {
        isrequest = false;
        ToastUtil.show(this, "" + error);
    }
}
