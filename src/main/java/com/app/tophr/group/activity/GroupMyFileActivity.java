/*
 * Shows the user's files in a ListView through GroupMyFileAdapter, which calls rename and delete
 * back with a file id. Rename asks for the new name in a dialog and posts it with RenameAnnexBiz,
 * while delete posts the id with DeleteAnnexBiz. The no-argument onSuccess reloads with MyFileBiz,
 * the list onSuccess replaces the adapter's data, and onFailure shows a toast.
 */
package com.app.tophr.group.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.group.adapter.GroupMyFileAdapter;
import com.app.tophr.group.biz.DeleteAnnexBiz;
import com.app.tophr.group.biz.MyFileBiz;
import com.app.tophr.group.biz.RenameAnnexBiz;
import com.app.tophr.group.entity.MyFileEntity;
import com.app.tophr.utils.TitleBuilder;

import java.util.List;

/**
 * My files: hosts GroupMyFileAdapter; rename and delete post to the backend and reload the list.
 */
public class GroupMyFileActivity extends BaseActivity implements MyFileBiz.Callback, RenameAnnexBiz.Callback,
        DeleteAnnexBiz.Callback, GroupMyFileAdapter.RenameListener, GroupMyFileAdapter.DeleteListener {
    private GroupMyFileAdapter mAdapter;
    private MyFileBiz mMyFileBiz;
    private RenameAnnexBiz mRenameBiz;
    private DeleteAnnexBiz mDeleteBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.group_my_file_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText(title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow in the title bar just closes this screen.
                        finish();
                    }
                }).build();
    }

    @Override
    protected void findView() {
        mAdapter = new GroupMyFileAdapter(this);
        mAdapter.setRenameListener(this);
        // Both listeners are set before the adapter is attached, so the row actions reach this
        // activity.
        mAdapter.setDeleteListener(this);
        ((ListView) findViewById(R.id.group_file_list)).setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mMyFileBiz = new MyFileBiz(this);
        mRenameBiz = new RenameAnnexBiz(this);
        mDeleteBiz = new DeleteAnnexBiz(this);
        // This is the same call the reload makes, so every refresh loads with argument 1.
        mMyFileBiz.request(1);
    }

    @Override
    public void rename(final String id, String name) {
        // The field is prefilled with the current name so the user can edit it instead of retyping
        // it.
        final EditText edit = new EditText(this);
        edit.setText(name);
        new AlertDialog.Builder(this).setTitle("重命名").setView(edit)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read only when OK is pressed and trimmed, then sent with the
                        // name first and the file id second.
                        mRenameBiz.request(edit.getText().toString().trim(), id);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void delete(String id) {
        // The id goes straight to the backend, with no dialog first.
        mDeleteBiz.request(id);
    }

    @Override
    public void onSuccess(List<MyFileEntity> list) {
        mAdapter.setDataSource(list);
    }

    @Override
    public void onSuccess() {
        // Refetches the whole list rather than editing rows in place.
        mMyFileBiz.request(1);
    }

    @Override
    public void onFailure(String msg, int what) {
        // Only a toast is shown, and the list stays as it was.
        ToastUtil.show(this, msg);
    }
}
