/*
 * Builds and submits a vote: the user enters the vote text, edits a list of options (each with
 * text and an optional image), picks participants, the voting mode and a start and end time, then
 * confirms. Options live in mList, a SparseArray keyed 0..n-1, which the RecyclerView adapter
 * renders and writes back into as the user types. An option image goes from the photo dialog
 * through crop, then upload, and the uploaded URL is stored on the row saved in mIndex. Confirming
 * runs the checks in order and only then calls OAVoteReleaseBiz. Results from the delete-options
 * and large-image screens come back through onActivityResult.
 */
package com.app.tophr.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.common.TakePhotoDialog;
import com.app.tophr.oa.activity.DeleteOptionsActivity;
import com.app.tophr.oa.activity.OALargeImageActivity;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.bean.OAVoteOptionsBean;
import com.app.tophr.oa.biz.OAUploadPictureBiz;
import com.app.tophr.oa.biz.OAVoteReleaseBiz;
import com.app.tophr.oa.fragment.OAAddAvatarFragment;
import com.app.tophr.oa.util.FullyLinearLayoutManager;
import com.app.tophr.oa.util.OAImageLoader;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.tophr.widget.PopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupVoteReleaseActivity extends FragmentActivity implements View.OnClickListener,
        OnDateSetListener, OAVoteReleaseBiz.OnCallbackListener, OAUploadPictureBiz.OnCallbackListener {

    private EditText mEtContent;
    private RecyclerView mRecyclerView;
    private TextView mTvMethod;
    private TextView mTvStart;
    private TextView mTvEnd;
    private FrameLayout mFlDelete;

    private OATimePickerDialog mTimePickerDialog;
    private OAAddAvatarFragment mAddAvatarFragment;
    /**
     * Options keyed by position; every insert uses the current size as key, so keys stay
     * contiguous from 0 and get(i) and valueAt(i) name the same row.
     */
    private SparseArray<OAVoteOptionsBean> mList;

    private PopupView mPopupView;
    private OAVoteReleaseBiz mVoteReleaseBiz;
    private OAUploadPictureBiz mUploadPictureBiz;
    private TakePhotoDialog mTakePhotoDialog;

    /**
     * Blocking dialog shown while an option image uploads; created on first use and reused after
     * that.
     */
    private Dialog dialog;


    /**
     * Voting mode sent with the request: "0" after choosing radio, "1" after multi, and null if
     * the user never opened the popup.
     */
    private String mMulti = null;
    private MyAdapter mAdapter;
    /**
     * Row whose image upload is pending, or -1 when none is pending; the upload callbacks use it
     * to know where the URL goes.
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_vote_release_activity);

        mEtContent = (EditText) findViewById(R.id.vote_et_content);

        mRecyclerView = (RecyclerView) findViewById(R.id.vote_list);

        mTvMethod = (TextView) findViewById(R.id.vote_tv_method);
        mTvStart = (TextView) findViewById(R.id.vote_tv_start);
        mTvEnd = (TextView) findViewById(R.id.vote_tv_end);

        findViewById(R.id.vote_btn_add).setOnClickListener(this);
        findViewById(R.id.vote_btn_method).setOnClickListener(this);
        findViewById(R.id.vote_btn_start).setOnClickListener(this);
        findViewById(R.id.vote_btn_end).setOnClickListener(this);
        mFlDelete = (FrameLayout) findViewById(R.id.vote_btn_delete);
        mFlDelete.setOnClickListener(this);

        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.vote_release)
                .setRightText(R.string.sure).setRightOnClickListener(this).build();

        mTakePhotoDialog = new TakePhotoDialog(this);
        mTakePhotoDialog.setBackground(getResources().getColor(R.color.half_transparent));
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this).setType(Type.ALL).build();

        addFragment();
        initPopup();

        // Starts with two blank options, the minimum the form allows.
        mList = new SparseArray<>();
        mList.append(mList.size(), new OAVoteOptionsBean("", ""));
        mList.append(mList.size(), new OAVoteOptionsBean("", ""));

        mVoteReleaseBiz = new OAVoteReleaseBiz(this);
        mUploadPictureBiz = new OAUploadPictureBiz(this);

        // Vertical scrolling is turned off, so the option list does not scroll on its own.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_tv://返回
                onBackPressed();
                break;
            case R.id.right_tv://确认
                // Checks run in order, and the first that fails shows a toast and returns, so
                // nothing is sent until every check passes.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入投票内容");
                    return;
                }
                // Counts only options with non-empty text; blank rows are allowed but do not
                // count, so two filled rows out of five pass.
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    OAVoteOptionsBean bean = mList.valueAt(i);
                    if (bean != null && !TextUtils.isEmpty(bean.option)) {
                        count++;
                    }
                }
                if (count < 2) {
                    ToastUtil.show(this, "投票项不能少于两项");
                    return;
                }
                ArrayList<OAMemberListBean> list = mAddAvatarFragment.getList();
                if (list == null || list.size() < 1) {
                    ToastUtil.show(this, "请选择参与者");
                    return;
                }
                // Joins non-empty participant ids with commas, skipping blank ids; ids "7", "" and
                // "9" give "7,9,".
                StringBuilder sb = new StringBuilder();
                for (OAMemberListBean bean : list) {
                    if (TextUtils.isEmpty(bean.id)) {
                        continue;
                    }
                    sb.append(bean.id).append(",");
                }
                if (sb.length() == 0) {
                    ToastUtil.show(this, "请选择参与者");
                    return;
                }
                // Drops the trailing comma, so "7,9," becomes "7,9".
                String ids = sb.toString().trim().substring(0, sb.length() - 1);

                String start = mTvStart.getText().toString().trim();
                if (TextUtils.isEmpty(start)) {
                    ToastUtil.show(this, "请选择开始时间");
                    return;
                }
                String end = mTvEnd.getText().toString().trim();
                if (TextUtils.isEmpty(end)) {
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                }
                // Both times are parsed with the same pattern that onDateSet uses to write them,
                // so the text round-trips to milliseconds.
                long timeStart = OATimeUtils.getTimestamp(start, "yyyy-MM-dd HH:mm");
                long timeEnd = OATimeUtils.getTimestamp(end, "yyyy-MM-dd HH:mm");
                if (timeStart > timeEnd) {
                    ToastUtil.show(this, "开始时间不能大于结束时间");
                    return;
                }
                // Start 10:00 with end 09:00 fails the first check; equal times pass both
                // past-time checks and are rejected by the last check.
                if (timeStart < System.currentTimeMillis()) {
                    ToastUtil.show(this, "开始时间不能小于当前时间");
                    return;
                }
                if (timeEnd < System.currentTimeMillis()) {
                    ToastUtil.show(this, "结束时间不能小于当前时间");
                    return;
                }
                if (timeStart == timeEnd) {
                    ToastUtil.show(this, "开始时间不能等于结束时间");
                    return;
                }
                // Sends the whole option array, blank rows included.
                mVoteReleaseBiz.request(content, ids, mList, start, end, mMulti ,null);
                break;
            case R.id.vote_btn_add://添加选项
                // Appends at key size() to keep keys contiguous. The delete button shows only
                // above two rows, since two is the floor.
                mList.append(mList.size(), new OAVoteOptionsBean("", ""));
                mAdapter.notifyDataSetChanged();
                if (mList.size() > 2) {
                    mFlDelete.setVisibility(View.VISIBLE);
                } else {
                    mFlDelete.setVisibility(View.GONE);
                }
                break;
            case R.id.vote_btn_delete://删除选项
                // Sends the full array to DeleteOptionsActivity; the list it returns replaces
                // mList in the 0x112 branch of onActivityResult.
                Intent intent = new Intent(this, DeleteOptionsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSparseParcelableArray("extra:list", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x112);
                break;
            case R.id.vote_btn_method://投票方式
                mPopupView.showView(v);
                break;
            case R.id.vote_btn_start://开始时间
                // The fragment tag tells onDateSet which field to fill; the same dialog serves
                // both start and end.
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.vote_btn_end://结束时间
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.popup_btn_cancel:
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_radio:
                mMulti = "0";
                mTvMethod.setText(R.string.radio);
                mPopupView.dismissView();
                break;
            case R.id.popup_btn_multi:
                mMulti = "1";
                mTvMethod.setText(R.string.multi);
                mPopupView.dismissView();
                break;

        }
    }

    /**
     * Hosts the participant picker; onClick reads its chosen members through getList() when the
     * user confirms.
     */
    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", "参与人(发起人默认为参与人)");
        bundle.putBoolean("extra:radio", false);
        bundle.putBoolean("extra:is_self", false);
        mAddAvatarFragment = OAAddAvatarFragment.newInstance(bundle);
        ft.replace(R.id.vote_container, mAddAvatarFragment);
        ft.commit();
    }

    /**
     * 初始化popup
     */
    private void initPopup() {
        // The popup's three buttons route back to onClick, where the radio and multi choices set
        // mMulti.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_vote_method, null);
        view.findViewById(R.id.popup_btn_radio).setOnClickListener(this);
        view.findViewById(R.id.popup_btn_multi).setOnClickListener(this);
        view.findViewById(R.id.popup_btn_cancel).setOnClickListener(this);
        mPopupView = new PopupView(this, view);
    }


    @Override
    public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
        String tag = timePickerDialog.getTag();
        String time = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
        if ("start".equals(tag)) {
            mTvStart.setText(time);
        } else if ("end".equals(tag)){
            mTvEnd.setText(time);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        if (mIndex >= 0) {
            mIndex = -1;
        }
        ToastUtil.show(this, msg);
        dismissCannotTouchDialog();
    }

    @Override
    public void onSuccess(List<OAPictureBean> list) {
        if (mIndex < 0) {
            return;
        }
        mList.get(mIndex).image = list.get(0).img;
        mIndex = -1;
        mAdapter.notifyDataSetChanged();
        dismissCannotTouchDialog();
    }

    /**
     * After cropping, saves the bitmap to a file, uploads that one path and blocks touches until
     * an upload callback dismisses the dialog.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(final Uri fullPhotoUri, final Bitmap bitmap) {
            String temp = ImageUtil.saveBitmap(GroupVoteReleaseActivity.this, bitmap, 0, null, "pic.png",
                    true);
            ArrayList<String> list = new ArrayList<>();
            list.add(temp);
            mUploadPictureBiz.request(list, "image");
            showCannotTouchDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 0x000:
                // A picked image URI and a photo written to CommonCropPhotoUtil.mTempPhotoPath
                // both go to the same 360x360 crop; the crop result then arrives under 0x045.
                CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
                break;
            case 0x001:
                Uri uri = Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath));
                CommonCropPhotoUtil.startCropActivity(uri, this, 360, 360);
                break;
            case 0x045:
                CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
                break;
            case 0x060:
                CommonCropPhotoUtil.handleCropError(data, this);
                break;
            case 0x101:
                // OALargeImageActivity returns the row it was opened for, and that row's image is
                // cleared.
                int position = data.getIntExtra("extra:position", -1);
                mList.get(position).image = null;
                mAdapter.notifyDataSetChanged();
                break;
            case 0x112:
                // Rebuilds mList from the returned list with fresh contiguous keys, skipping null
                // entries.
                ArrayList<OAVoteOptionsBean> list = data.getParcelableArrayListExtra("extra:list");
                mList.clear();
                for (OAVoteOptionsBean bean : list) {
                    if (bean != null) {
                        mList.append(mList.size(), bean);
                    }
                }
                // Pads back to two rows: an empty result gets two blanks and a single survivor
                // gets one. The delete button shows only when more than two remain.
                if (mList.size() == 0) {
                    mFlDelete.setVisibility(View.GONE);
                    mList.append(mList.size(), new OAVoteOptionsBean("", ""));
                    mList.append(mList.size(), new OAVoteOptionsBean("", ""));
                } else if (mList.size() == 1) {
                    mFlDelete.setVisibility(View.GONE);
                    mList.append(mList.size(), new OAVoteOptionsBean("", ""));
                } else if (mList.size() == 2) {
                    mFlDelete.setVisibility(View.GONE);
                } else {
                    mFlDelete.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Builds the dialog once and shows it only if it is not already up, so repeated uploads don't
     * stack dialogs.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Renders one row per option, each with an EditText for the text and an ImageView for the
     * picture, and writes edits straight into mList.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * The row last touched (on ACTION_UP) or focused. After a rebind it gets focus back, and MyWatcher
         * writes into it.
         */
        private int index = -1;
        /**
         * One shared watcher, attached only to the EditText that has focus, so typing updates only
         * the row in index.
         */
        private MyWatcher mWatcher;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_vote_options, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            if (mList == null || mList.size() <= 1) {
                return 2;
            }
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            EditText text;
            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                text = (EditText) itemView.findViewById(R.id.item_text);
                image = (ImageView) itemView.findViewById(R.id.item_image);
            }

            public void setData(int position) {
                // Reads the option by key; since keys equal positions, this is the row's own bean.
                OAVoteOptionsBean bean = mList.get(position);

                // Listeners read the position from the view tag, because a recycled view can show
                // a different row later.
                text.setTag(position);
                text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            index = (int) v.getTag();
                        }
                        return false;
                    }
                });
                // Moving focus moves the shared watcher: focusing a row sets index and attaches
                // it, and losing focus detaches it so the old row stops receiving writes.
                text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText editText = (EditText) v;
                        if (mWatcher == null) {
                            mWatcher = new MyWatcher();
                        }
                        if (hasFocus) {
                            index = (int) v.getTag();
                            editText.addTextChangedListener(mWatcher);
                        } else {
                            editText.removeTextChangedListener(mWatcher);
                        }
                    }
                });
                // notifyDataSetChanged rebinds every row. Clearing focus and then refocusing only
                // the row in index keeps the cursor in the row the user was editing.
                text.clearFocus();
                if (index != -1) {
                    if (index == position) {
                        text.requestFocus();
                    }
                }
                // Blank options show a numbered hint instead of text; row 0 shows the hint
                // numbered 1.
                if (!TextUtils.isEmpty(bean.option)) {
                    text.setText(bean.option);
                } else {
                    text.setHint((position + 1) + ".请输入投票项");
                    text.setText("");
                }
                // Puts the cursor at the end of the restored text.
                text.setSelection(text.getText().length());

                if (!TextUtils.isEmpty(bean.image)) {
                    OAImageLoader.displayImage(bean.image, image);
                } else {
                    image.setImageResource(R.drawable.oa_icon_camera_dark);
                }
                image.setTag(position);
                // With an image, the tap opens the large-image screen (result 0x101). Without one,
                // the tap records the row in mIndex and opens the photo dialog, whose chain ends
                // in onSuccess(List).
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String temp = mList.get(position).image;
                        if (!TextUtils.isEmpty(temp)) {
                            Intent intent = new Intent(GroupVoteReleaseActivity.this, OALargeImageActivity.class);
                            intent.putExtra("extra:position", position);
                            intent.putExtra("extra:image", temp);
                            startActivityForResult(intent, 0x101);
                        } else {
                            mIndex = position;
                            mTakePhotoDialog.showDialog(false, null);
                        }
                    }
                });
            }
        }

        class MyWatcher implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, or null when the field is emptied, so cleared rows
                // count as blank in the confirm check.
                if (s.length() > 0) {
                    mList.get(index).option = s.toString().trim();
                } else {
                    mList.get(index).option = null;
                }
            }
        }
    }
}
