/*
 * Lets the user browse a folder tree and build up a file selection that outlives this screen,
 * because chosen files live in the static map of OASelectedFileBean keyed by path. show(dir) is
 * the one place that lists a folder, rebuilds the adapter and restores checkmarks from that map.
 * onItemClick and onBackPressed move through the tree only by calling it. mDir holds the folder on
 * screen, and mRoot bounds how far back navigation climbs.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OASelectedFileBean;
import com.app.tophr.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the folder given as extra "root": a tap opens a folder or checks/unchecks a file (kept
 * in OASelectedFileBean); the title button returns RESULT_OK, back goes up a folder or cancels.
 */
public class OAFileListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView mListView;
    private File mRoot;
    private File mDir;
    /**
     * Files of mDir in list order, so a tapped row position maps straight to its File.
     */
    private final ArrayList<File> mFiles = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_file_list);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.file_list).setRightText(R.string.sure)
                .setRightOnClickListener(this).build();
        String root = getIntent().getStringExtra("root");
        // Without a root extra the browser starts at the file system root "/".
        mRoot = new File(root == null ? "/" : root);
        show(mRoot);
    }

    private void show(File dir) {
        mDir = dir;
        mFiles.clear();
        // listFiles gives null for an unreadable folder or a non-folder; the list is then shown
        // empty instead of failing.
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorting keeps row order stable between redraws, which the position lookup in
            // onItemClick relies on.
            Arrays.sort(files);
            mFiles.addAll(Arrays.asList(files));
        }
        ArrayList<String> names = new ArrayList<String>();
        for (File file : mFiles) {
            // A trailing slash marks folders, e.g. "Download/" next to "a.pdf".
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        mListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mFiles.size(); i++) {
            // Checkmarks come from the shared selection, so files picked on an earlier visit to
            // this folder show as checked again.
            mListView.setItemChecked(i, OASelectedFileBean.files.containsKey(mFiles.get(i).getPath()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = mFiles.get(position);
        if (file.isDirectory()) {
            show(file);
        } else if (OASelectedFileBean.files.remove(file.getPath()) == null) {
            OASelectedFileBean.files.put(file.getPath(), file);
        }
        // Keeps the count in step with the map after every tap, including folder taps that leave
        // it unchanged.
        OASelectedFileBean.size = OASelectedFileBean.files.size();
        // After a folder tap mDir is already the new folder, so this draws it a second time; after
        // a file tap it refreshes the checkmarks.
        show(mDir);
    }

    @Override
    public void onBackPressed() {
        // Climbing stops at the starting folder or at the top of the file system, and then the
        // screen is left normally.
        if (!mDir.equals(mRoot) && mDir.getParentFile() != null) {
            show(mDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            // No intent is attached; the selection stays in OASelectedFileBean.
            setResult(RESULT_OK);
            finish();
        } else {
            // The back text goes up one folder, like the system back key, instead of closing at
            // once.
            onBackPressed();
        }
    }
}
