/*
 * Collects uploaded attachments for a form. The adapter's add row calls onAddAnnex, which opens
 * OAFileHomeActivity rooted at the app's files directory. The picked File list comes back in
 * onActivityResult, and its paths go to OAUploadAnnexBiz. onAnnexSuccess appends the returned
 * beans to mList and pushes the list to the adapter, and removal deletes by position from the same
 * list.
 */
package com.app.tophr.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.activity.OAFileHomeActivity;
import com.app.tophr.oa.adapter.UploadAnnexAdapter;
import com.app.tophr.oa.bean.OAAnnexBean;
import com.app.tophr.oa.biz.OAUploadAnnexBiz;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a form: the add row opens the file picker (OAFileHomeActivity), the picked
 * files are uploaded, and getList() gives the uploaded attachments.
 */
public class UploadAnnexFragment extends BaseFragment implements UploadAnnexAdapter.onAnnexListener,
        OAUploadAnnexBiz.OnCallbackListener {
    /**
     * Sent both as the request code and as the request extra, so the picker and onActivityResult
     * agree on one value.
     */
    private static final int REQUEST_FILE = 258;
    /**
     * Only upload results enter it and only onRemoveAnnex takes them out; getList returns this
     * live list.
     */
    private final ArrayList<OAAnnexBean> mList = new ArrayList<OAAnnexBean>();
    private UploadAnnexAdapter mAdapter;
    private OAUploadAnnexBiz mBiz;

    public static UploadAnnexFragment newInstance() {
        return new UploadAnnexFragment();
    }

    public ArrayList<OAAnnexBean> getList() {
        return mList;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String userId) {
        // Built in code instead of inflated, so getView() is the RecyclerView itself, which the
        // cast in initialize relies on.
        RecyclerView view = new RecyclerView(getActivity());
        view.setId(R.id.list);
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        mAdapter = new UploadAnnexAdapter(getActivity());
        mAdapter.setOnAnnexListener(this);
        ((RecyclerView) getView()).setAdapter(mAdapter);
        mBiz = new OAUploadAnnexBiz(this);
    }

    @Override
    public void onAddAnnex() {
        Intent intent = new Intent(getActivity(), OAFileHomeActivity.class);
        intent.putExtra("path", getActivity().getFilesDir().getPath());
        intent.putExtra("request", REQUEST_FILE);
        // Names the result extra, which onActivityResult reads back under the same key.
        intent.putExtra("result", "files");
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onRemoveAnnex(int position) {
        // The position comes from the adapter, which was last given this same list, so indexes
        // line up.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE || resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        // Expects a serialized ArrayList of File; a missing or empty list sends no upload.
        ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("files");
        if (files == null || files.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        mBiz.request(paths, "file");
    }

    @Override
    public void onAnnexSuccess(List<OAAnnexBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Refreshes even when list is null, so after any response the adapter shows mList.
        mAdapter.setData(mList);
    }

    @Override
    public void onAnnexFailure(String msg, int code) {
        ToastUtil.show(getActivity(), msg);
    }
}
