/*
 * Entry screen of a file picker with four sources: the caller's own folder, internal storage, and
 * the first and second external storage paths. Each source opens a browsing screen with a "root"
 * extra, using the request code the caller passed in. The static OASelectedFileBean map is reset
 * on start and again when leaving. When a browser returns RESULT_OK, the files in that map go back
 * to the caller as an ArrayList under the extra name given in "result".
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OASelectedFileBean;
import com.app.tophr.oa.util.SDCardScanner;
import com.app.tophr.utils.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 文件主页
 */

public class OAFileHomeActivity extends Activity implements View.OnClickListener {

    private RelativeLayout mBtnMy;
    private RelativeLayout mBtnMemory;
    private RelativeLayout mBtnBig;
    private RelativeLayout mBtnSD;
    /**
     * Extra key, taken from the starter's "result" extra, under which the chosen files are
     * returned.
     */
    private String resultTag;
    private String path;
    /**
     * Taken from the starter's "request" extra, and 0 when absent. It is reused for every browser
     * launch so onActivityResult() can match the reply.
     */
    private int REQUEST_CODE_FILE;
    /**
     * Index 0 serves as mass storage and index 1 as the SD card, so those buttons need at least
     * one and at least two entries.
     */
    private List<String> externalPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_file_home);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.file_list).build();

        mBtnMy = (RelativeLayout) findViewById(R.id.file_btn_my);
        mBtnMemory = (RelativeLayout) findViewById(R.id.file_btn_memory);
        mBtnBig = (RelativeLayout) findViewById(R.id.file_btn_big);
        mBtnSD = (RelativeLayout) findViewById(R.id.file_btn_sd);

        mBtnMy.setOnClickListener(this);
        mBtnMemory.setOnClickListener(this);
        mBtnBig.setOnClickListener(this);
        mBtnSD.setOnClickListener(this);

        findViewById(R.id.left_img_btn).setOnClickListener(this);

        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        REQUEST_CODE_FILE = intent.getIntExtra("request", 0);
        resultTag = intent.getStringExtra("result");

        externalPaths = SDCardScanner.getExtSDCardPaths();

        initSelectedFileBean();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_btn_my:
                Intent myIntent = new Intent(this, OAFileMyActivity.class);
                myIntent.putExtra("root", path);
                startActivityForResult(myIntent, REQUEST_CODE_FILE);
                break;

            case R.id.file_btn_memory:
                Intent intent2 = new Intent(this, OAFileListActivity.class);
                // Environment.getRootDirectory() is the system partition, so its parent gives the
                // filesystem root to browse.
                intent2.putExtra("root", Environment.getRootDirectory().getParent());
                startActivityForResult(intent2, REQUEST_CODE_FILE);
                break;

            case R.id.file_btn_big:
                if (externalPaths == null || externalPaths.size() <= 0) {
                    ToastUtil.show(this, "大容量存储暂不可用");
                    break;
                }

                Intent intent3 = new Intent(this, OAFileListActivity.class);
                intent3.putExtra("root", externalPaths.get(0));
                startActivityForResult(intent3, REQUEST_CODE_FILE);
                break;

            case R.id.file_btn_sd:
                if (externalPaths == null || externalPaths.size() <= 1) {
                    ToastUtil.show(this, "SD卡暂不可用");
                    break;
                }

                Intent intent4 = new Intent(this, OAFileListActivity.class);
                intent4.putExtra("root", externalPaths.get(1));
                startActivityForResult(intent4, REQUEST_CODE_FILE);
                break;

            case R.id.left_tv:
                onBackPressed();
                break;

            case R.id.left_img_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled browsers and other request codes are ignored, and this screen stays open.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_FILE) {
            return;
        }

        // Values are copied in the map's insertion order into an ArrayList, which goes into the
        // result as a Serializable extra.
        ArrayList<File> files = new ArrayList<File>();
        Iterator<File> iterator = OASelectedFileBean.files.values().iterator();
        for (; iterator.hasNext(); ) {
            files.add(iterator.next());
        }

        Intent data = new Intent();
        data.putExtra(resultTag, files);

        setResult(RESULT_OK, data);
        // The map is replaced only after the files have been copied, so the returned list keeps
        // them.
        clearSelectedFileBean();
        finish();
    }

    /**
     * Returns true only for a connected active network whose type name is "WIFI", ignoring case;
     * no active network gives false.
     */
    public static boolean getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean flag = (activeNetworkInfo != null) && activeNetworkInfo.isConnected() && (activeNetworkInfo.getTypeName().equalsIgnoreCase("WIFI"));
        return flag;
    }

    /**
     * Puts a new empty map in the shared static field instead of clearing the old one, so anything
     * holding the old map keeps its entries; clearSelectedFileBean() does the same.
     */
    private void initSelectedFileBean() {
        OASelectedFileBean.files = new LinkedHashMap<String, File>();
        OASelectedFileBean.size = 0;
    }

    private void clearSelectedFileBean() {
        OASelectedFileBean.files = new LinkedHashMap<String, File>();
        OASelectedFileBean.size = 0;
    }

    /**
     * Backing out returns RESULT_CANCELED with an empty intent and resets the selection. The
     * left_img_btn button instead calls finish() directly, without setting a result or resetting.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        clearSelectedFileBean();
        finish();
    }
}
