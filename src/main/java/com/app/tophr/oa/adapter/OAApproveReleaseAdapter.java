/*
 * Draws the fields of an approval form, one row per component, and shows one of five sections
 * based on the component's numeric type: a picker row, a text input, a photo grid, a description
 * or an attachment grid. Typed text is written back into the item's result, so the items hold the
 * answers. Photo add and remove go to an outside listener. Attachments are picked in a file
 * activity, forwarded back through onActivityResult, uploaded and collected in one shared list
 * that getList returns. onActivityResult depends on a type 7 row having been bound first, since
 * that bind creates the upload helper.
 */
package com.app.tophr.oa.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OAApproveSubmitActivity;
import com.app.tophr.oa.activity.OAFileHomeActivity;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.bean.OAApproveFormDetailsBean;
import com.app.tophr.oa.biz.OAUploadAnnexBiz;
import com.app.tophr.widget.UnScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OAApproveReleaseAdapter extends BaseAbsAdapter<OAApproveFormDetailsBean.Components>
        implements OAApproveAnnexAdapter.onAnnexListener {
    private Resources resources;
    // 文件上传
    private OAApproveAnnexAdapter mAnnexAdapter;
    /**
     * A single list shared by every type 7 row; each rebind gives it to a new grid adapter.
     */
    private ArrayList<OAAnnexBean> mAnnexList = new ArrayList<>();

    /**
     * Created on first use by showNotTouchDialog and reused after that.
     */
    private Dialog mDialog;
    /**
     * Null until a type 7 row is bound, and replaced on every bind of such a row.
     */
    private OAUploadAnnexBiz uploadAnnexBiz;

    public OAApproveReleaseAdapter(Context context) {
        super(context);
        resources = context.getResources();
    }

    /**
     * Position of the text field last touched, or -1 before any touch; used so a rebind can give
     * focus back to that field.
     */
    private Integer index = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_release, null);
            holder.button = (LinearLayout) convertView.findViewById(R.id.button);
            holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            holder.picture = (LinearLayout) convertView.findViewById(R.id.picture);
            holder.text = (LinearLayout) convertView.findViewById(R.id.text);
            holder.annex = (LinearLayout) convertView.findViewById(R.id.annex);

            holder.buttonTvLeft = (TextView) convertView.findViewById(R.id.button_tv_left);
            holder.buttonTvRight = (TextView) convertView.findViewById(R.id.button_tv_right);
            // Keeps the layout's own text colours so a recycled row can go back to prompt colours
            // after showing a result in black.
            holder.buttonTvRightColors = holder.buttonTvRight.getTextColors();
            holder.editTvLeft = (TextView) convertView.findViewById(R.id.edit_et_left);
            holder.editEtRight = (EditText) convertView.findViewById(R.id.edit_et_right);
            holder.pictureBtnAdd = (ImageView) convertView.findViewById(R.id.picture_btn_add);
            holder.pictureTvTitle = (TextView) convertView.findViewById(R.id.picture_tv_title);
            holder.pictureGrid = (UnScrollGridView) convertView.findViewById(R.id.picture_grid);
            holder.textDesc = (TextView) convertView.findViewById(R.id.desc);
            holder.annexGrid = (UnScrollGridView) convertView.findViewById(R.id.annex_grid);

            // The tag carries the position now shown; the touch listener and the text watcher both
            // read it instead of capturing a fixed position.
            holder.editEtRight.setTag(position);
            holder.editEtRight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Records the position on finger release and returns false, so the EditText
                    // still handles the touch and shows its cursor.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();
                    }
                    return false;
                }
            });
            // One watcher is made per inflated view and holds its holder, so the position is read
            // from the tag when the text changes.
            class MyTextWatcher implements TextWatcher {
                private ViewHolder mHolder;

                public MyTextWatcher(ViewHolder holder) {
                    this.mHolder = holder;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change, including clearing the field, is stored as the item's
                    // result.
                    int pos = (Integer) mHolder.editEtRight.getTag();
                    getItem(pos).result = s.toString();
                }
            }
            holder.editEtRight.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag must be updated before the setText calls below, because each setText runs
            // the watcher, which writes to the item at the tagged position.
            holder.editEtRight.setTag(position);
        }

        OAApproveFormDetailsBean.Components item = getItem(position);
        // A non-numeric type throws NumberFormatException; an empty type becomes -1, which matches
        // no case.
        int type = Integer.valueOf(TextUtils.isEmpty(item.type) ? "-1" : item.type);
        switch (type) {
            case 1: {
                holder.button.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.GONE);
                holder.picture.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                holder.annex.setVisibility(View.GONE);
                holder.buttonTvLeft.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
                // A chosen value is shown in black, otherwise the prompt is shown in the layout's
                // original colours.
                if (!TextUtils.isEmpty(item.result)) {
                    holder.buttonTvRight.setText(item.result);
                    holder.buttonTvRight.setTextColor(resources.getColor(R.color.oa_black_txt));
                } else {
                    holder.buttonTvRight.setTextColor(holder.buttonTvRightColors);
                    holder.buttonTvRight.setText(TextUtils.isEmpty(item.prompt) ? "" : item.prompt);
                }
                break;
            }
            case 2: {
                holder.button.setVisibility(View.GONE);
                holder.edit.setVisibility(View.VISIBLE);
                holder.picture.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                holder.annex.setVisibility(View.GONE);

                String title = TextUtils.isEmpty(item.title) ? "" : item.title;
                if (TextUtils.isEmpty(item.unit)) {
                    holder.editTvLeft.setText(title);
                } else {
                    // With title Amount and unit kg the label reads Amount(kg).
                    holder.editTvLeft.setText(title + "(" + item.unit + ")");
                }

                if (!TextUtils.isEmpty(item.result)) {
                    holder.editEtRight.setText(item.result);
                    holder.editEtRight.setTextColor(resources.getColor(R.color.oa_black_txt));
                    holder.editEtRight.setSelection(item.result.length());
                } else {
                    // Clearing the field also runs the watcher, which stores an empty string as
                    // the result.
                    holder.editEtRight.setText("");
                    holder.editEtRight.setHint(TextUtils.isEmpty(item.prompt) ? "" : item.prompt);
                }

                // Focus is cleared on each bind and given back only to the last-touched row, so
                // after a redraw the keyboard stays on the field the user was typing in.
                holder.editEtRight.clearFocus();
                if (index != -1 && index == position) {
                    holder.editEtRight.requestFocus();
                }
                break;
            }
            case 3:
            case 4: {
                holder.button.setVisibility(View.VISIBLE);
                holder.edit.setVisibility(View.GONE);
                holder.picture.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                holder.annex.setVisibility(View.GONE);
                holder.buttonTvLeft.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
                if (!TextUtils.isEmpty(item.result)) {
                    holder.buttonTvRight.setText(item.result);
                    holder.buttonTvRight.setTextColor(resources.getColor(R.color.oa_black_txt));
                } else {
                    holder.buttonTvRight.setTextColor(holder.buttonTvRightColors);
                    // 必填
                    if ("1".equals(item.check)) {
                        holder.buttonTvRight.setText("请选择(必填)");
                    } else {
                        holder.buttonTvRight.setText("请选择");
                    }
                }
                break;
            }
            case 5: {
                holder.button.setVisibility(View.GONE);
                holder.edit.setVisibility(View.GONE);
                holder.picture.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                holder.annex.setVisibility(View.GONE);
                // Falls back to a default title when the component has none.
                holder.pictureTvTitle.setText(TextUtils.isEmpty(item.title) ? "图片" : item.title);
                holder.pictureBtnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPhotoListener != null) {
                            mOnPhotoListener.onAddPhoto(position);
                        }
                    }
                });
                // A new photo adapter is built on each bind from item.pictures, so changes to that
                // list show after the next redraw.
                OAApprovePhotoAdapter photoAdapter = new OAApprovePhotoAdapter(mContext);
                holder.pictureGrid.setAdapter(photoAdapter);
                photoAdapter.setDataSource(item.pictures);
                photoAdapter.setOnRemoveListener(new OAApprovePhotoAdapter.onRemoveListener() {
                    @Override
                    public void onRemove(int index) {
                        if (mOnPhotoListener != null) {
                            // Passes the row position and the photo's index, so the listener knows
                            // which component and which photo to remove.
                            mOnPhotoListener.onRemovePhoto(position, index);
                        }
                    }
                });
                break;
            }
            case 6: {
                holder.button.setVisibility(View.GONE);
                holder.edit.setVisibility(View.GONE);
                holder.picture.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.GONE);
                holder.textDesc.setText(TextUtils.isEmpty(item.description) ? "" : item.description);
                break;
            }
            case 7: {
                holder.button.setVisibility(View.GONE);
                holder.edit.setVisibility(View.GONE);
                holder.picture.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                holder.annex.setVisibility(View.VISIBLE);
                // 添加文件
                mAnnexAdapter = new OAApproveAnnexAdapter(mContext);
                holder.annexGrid.setAdapter(mAnnexAdapter);
                mAnnexAdapter.setDataSource(mAnnexList);
                mAnnexAdapter.setOnAnnexListener(this);
                uploadAnnexBiz = new OAUploadAnnexBiz(new OAUploadAnnexBiz.OnCallbackListener() {
                    @Override
                    public void onAnnexSuccess(List<OAAnnexBean> list) {
                        // The dialog is closed first, then any returned files are appended and the
                        // whole list redrawn, which rebinds this row with the larger list.
                        dismissNotTouchDialog();
                        if (list != null && list.size() > 0) {
                            mAnnexList.addAll(list);
                        }
                        mAnnexAdapter.setDataSource(mAnnexList);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAnnexFailure(String msg, int type) {
                        dismissNotTouchDialog();
                        ToastUtil.show(mContext, msg);
                    }
                });
                break;
            }
        }
        return convertView;
    }

    @Override
    public void onAddAnnex() {
        // Opens the file browser with request code 258; the context must be an
        // OAApproveSubmitActivity, otherwise the cast throws ClassCastException.
        Intent intent = new Intent(mContext, OAFileHomeActivity.class);
        intent.putExtra("path", Environment.getDataDirectory().getAbsolutePath());
        intent.putExtra("request", 258);
        intent.putExtra("result", "files");
        ((OAApproveSubmitActivity) mContext).startActivityForResult(intent, 258);
    }

    @Override
    public void onRemoveAnnex(int position) {
        // Removes by index and refreshes only the attachment grid; the form rows are not redrawn.
        mAnnexList.remove(position);
        mAnnexAdapter.setDataSource(mAnnexList);
    }

    /**
     * The host activity must pass its results here; only request 258 with RESULT_OK is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 258: {
                // The picked files arrive as a serialized list under "files" and are turned into
                // absolute paths before upload.
                ArrayList<File> fileList = (ArrayList<File>) data.getSerializableExtra("files");
                List<String> paths = new ArrayList<>();
                for (File file : fileList) {
                    paths.add(file.getAbsolutePath());
                }
                uploadAnnexBiz.request(paths, "file");
                // The blocking dialog is shown after the request starts and is closed by either
                // callback.
                showNotTouchDialog();
                break;
            }
        }
    }

    public void showNotTouchDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.createCannotTouchDialog(mContext, "正在上传，请稍后...");
        }
        // Checking isShowing keeps repeated calls from showing the dialog twice.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissNotTouchDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns the attachments uploaded for the type 7 row; empty until a file is uploaded.
     */
    public ArrayList<OAAnnexBean> getList() {
        return mAnnexList;
    }

    /**
     * While this is null, photo add and remove clicks are ignored.
     */
    private onPhotoListener mOnPhotoListener;

    public void setOnPhotoListener(onPhotoListener listener) {
        mOnPhotoListener = listener;
    }

    public interface onPhotoListener {
        // 添加图片
        void onAddPhoto(int position);

        // 移除图片
        void onRemovePhoto(int position, int index);
    }

    private class ViewHolder {
        private LinearLayout button;
        private LinearLayout edit;
        private LinearLayout picture;
        private LinearLayout text;
        private LinearLayout annex; // 添加文件

        private TextView buttonTvLeft;
        private TextView buttonTvRight;
        private ColorStateList buttonTvRightColors;
        private TextView editTvLeft;
        private EditText editEtRight;
        private ImageView pictureBtnAdd;
        private TextView pictureTvTitle;
        private UnScrollGridView pictureGrid;
        private TextView textDesc;
        private UnScrollGridView annexGrid;
    }
}
