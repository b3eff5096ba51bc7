/*
 * Renames the album passed as a Parcelable in "extra:album_info". The name box is filled from it.
 * On confirm, an empty name is rejected, otherwise EditAlbumBiz sends the album id and new name.
 * The local name changes only on success, then the album goes back with RESULT_OK.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AlbumInfo;
import com.app.tophr.biz.EditAlbumBiz;
import com.app.tophr.utils.TitleBuilder;

/**
 * Edits an album ("extra:album_info"): renames it on the server and returns the album with its new
 * name as "extra:album_info".
 */
public class RongNewAlbumActivity extends BaseActivity implements View.OnClickListener {
    private EditText mNameEt;
    /**
     * Read from the intent in initialize; later steps use it without a null check, so the extra is
     * required.
     */
    private AlbumInfo mAlbumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.rong_new_album_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title).setRightText(R.string.yes).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.name_et);
    }

    @Override
    protected void initialize() {
        mAlbumInfo = getIntent().getParcelableExtra("extra:album_info");
        mNameEt.setText(mAlbumInfo.name);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the confirm text have this listener, so every other click is a
        // confirm.
        if (v.getId() == R.id.left_iv) {
            finish();
            return;
        }
        // Declared final so the success callback can store the exact trimmed name that was sent.
        final String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入相册名称");
            return;
        }
        new EditAlbumBiz(new EditAlbumBiz.OnEditListener() {
            @Override
            public void onSuccess(String response) {
                // The local copy changes only after the server accepts the new name, so a failure
                // leaves it as it was.
                mAlbumInfo.name = name;
                // The same album object goes back with its name changed and every other field as
                // received.
                setResult(RESULT_OK, new Intent().putExtra("extra:album_info", mAlbumInfo));
                finish();
            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the screen stays open, so the user can change the name and try again.
                ToastUtil.show(RongNewAlbumActivity.this, error);
            }
        }).request(mAlbumInfo.id, name);
    }
}
