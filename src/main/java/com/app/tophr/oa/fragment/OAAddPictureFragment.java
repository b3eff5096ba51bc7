/*
 * Lets the user add pictures one at a time. A tap on the add label asks the system for any image,
 * and onActivityResult copies the chosen content into the app cache. The copied file goes to
 * OAUploadPictureBiz, and onSuccess appends the returned image values to mPicId and shows the
 * running count on the label. mPicId is the only state that the upload callbacks share with
 * getPicId.
 */
package com.app.tophr.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAPictureBean;
import com.app.tophr.oa.biz.OAUploadPictureBiz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pictures added to a form: a tap picks one from the gallery and uploads it (OAUploadPictureBiz);
 * getPicId() gives the uploaded pictures.
 */
public class OAAddPictureFragment extends BaseFragment implements View.OnClickListener,
        OAUploadPictureBiz.OnCallbackListener {
    /**
     * Grows only in onSuccess, and its size also numbers the cache file names. Until an upload
     * succeeds, the next pick reuses and overwrites the same file name.
     */
    private final ArrayList<String> mPicId = new ArrayList<>();
    private TextView mAdd;

    public static OAAddPictureFragment newInstance() {
        return new OAAddPictureFragment();
    }

    /**
     * Returns the live list itself, so a caller holding it also sees later additions.
     */
    public ArrayList<String> getPicId() {
        return mPicId;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
            String userId) {
        return inflater.inflate(R.layout.fragment_oa_add_picture, container, false);
    }

    @Override
    protected void findView() {
        mAdd = (TextView) findViewById(R.id.add_picture);
        mAdd.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Example: with two pictures already uploaded, the copy is written to picture2.jpg in the
        // cache directory.
        File file = new File(getActivity().getCacheDir(), "picture" + mPicId.size() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the loop also stops on a zero-byte read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // A failed read shows the toast and returns before any upload is sent.
            ToastUtil.show(getActivity(), "图片读取失败");
            return;
        }
        new OAUploadPictureBiz(this).request(Collections.singletonList(file.getPath()), "pic");
    }

    @Override
    public void onSuccess(List<OAPictureBean> list) {
        if (list != null) {
            for (OAPictureBean bean : list) {
                mPicId.add(bean.img);
            }
        }
        // Example: after three successful uploads that each return one bean, the label reads 添加图片
        // (3).
        mAdd.setText("添加图片 (" + mPicId.size() + ")");
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(getActivity(), msg);
    }
}
