/*
 * Form for publishing an announcement with a title, body text, pictures, attachments and a
 * receiver list. initialize reads the type id first, because addFragment copies it into the
 * receiver picker's arguments. It then attaches the picture fragment, the attachment fragment and
 * one avatar-picker fragment at index 0. On submit the title and body must be non-empty. Receiver
 * ids are joined into a comma-separated string, and one release request is sent at a time. Success
 * returns RESULT_OK to the caller and closes the screen, while failure re-enables submitting.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OAAnnouncementReleaseBiz;
import com.app.tophr.oa.fragment.OAAddAvatarFragment;
import com.app.tophr.oa.fragment.UploadAnnexFragment;
import com.app.tophr.oa.fragment.UploadPictureFragment;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

public class AnnouncementReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAAnnouncementReleaseBiz.OnCallbackListener {
    /**
     * 标题
     */
    private EditText mEtTitle;
    /**
     * 正文
     */
    private EditText mEtContent;
    /**
     * 发布
     */
    private TextView mSubmittv;
    /**
     * 头像
     */
    private ArrayList<OAAddAvatarFragment> mFragments;
    /**
     * 图片
     */
    private UploadPictureFragment mPictureFragment;
    /**
     * 附件
     */
    private UploadAnnexFragment mAnnexFragment;
    /**
     * isrequest blocks repeated submits while a release request is pending. Only onFailure resets
     * it, because onSuccess closes the screen.
     */
    private OAAnnouncementReleaseBiz mReleaseBiz;
    private boolean isrequest = false;
    /**
     * 企业用户类型
     */
    private int institutiontype=3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String value) {
        setContentView(R.layout.oa_announcement_release_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("发布公告").build();

    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent mIntent = getIntent();
        // Read before addFragment runs, since each avatar fragment's bundle includes this value.
        institutiontype = mIntent.getIntExtra("extra:type_id",3);

        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
        // Picture selection is set not to crop.
        mPictureFragment.setmIsToCrop(false);

        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();

        mFragments = new ArrayList<>();
        // Index 0 must match the position in mFragments, because addFragment looks the fragment up
        // by index right after adding it. getID(0) relies on the same position.
        addFragment(0, R.id.range_receiver, R.string.receiver, false);

        mReleaseBiz = new OAAnnouncementReleaseBiz(this);
    }


    /**
     * 添加指定头像添加布局
     * 0 接收人
     *
     * @param index       下标
     * @param containerId 容器
     * @param titleId     标题
     * @param radio       是否单选
     */
    private void addFragment(int index, int containerId, int titleId, boolean radio) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", getString(titleId));
        bundle.putBoolean("extra:radio", radio);
        bundle.putBoolean("extra:is_self", false);
        bundle.putInt("extra:type_id", institutiontype);
        // The new fragment is appended to mFragments, then the same element is fetched by index
        // and attached to the container.
        mFragments.add(OAAddAvatarFragment.newInstance(bundle));
        fragmentTransaction.add(containerId, mFragments.get(index));
        fragmentTransaction.commit();
    }
    /**
     * 获取其中的员工ID
     *
     * @param index 下标
     * @return 员工ID
     */
    private String getID(int index) {
        // Returns null when no receiver is chosen, and release is then sent with a null receiver
        // id.
        ArrayList<OAMemberListBean> mMembers = mFragments.get(index).getList();
        if (mMembers == null || mMembers.size() == 0) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mMembers.size(); i++) {
                sb.append(mMembers.get(i).id);
                sb.append(",");
            }
            sb.substring(0, sb.length() - 1);
            // Drops the trailing comma. Example: members 5 and 9 build "5,9,", which becomes
            // "5,9".
            return sb.toString().trim().substring(0, sb.length() - 1);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //左上角按钮
            case R.id.left_tv:
                finish();
                break;
            case R.id.submit_tv:
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }
                // Receivers are optional: only the title and content are checked before sending.
                String ID = getID(0);
                ArrayList<String> pictures = mPictureFragment.getList();
                ArrayList<OAAnnexBean> Annex = mAnnexFragment.getList();
                if (!isrequest) {
                    isrequest = true;
                    // The third argument is always null here. Pictures and attachments are passed
                    // as the fragments' current lists.
                    mReleaseBiz.request(title, content, null, ID, pictures, Annex);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK makes the announcement list reload page 1.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // Re-enables the submit button's request so the user can retry.
        isrequest = false;
        ToastUtil.show(this, "" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
    }
}
