package com.app.tophr.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;

/**
 * 拍照: takes one photo with the system camera and returns its file as "com.kevin.crop.InputUri"
 * (the attendance card's face photo, request 3); a cancelled photo returns nothing.
 */
public class CustomCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        if (savedInstanceState == null) {
            CommonCropPhotoUtil.startTakePhote(this);
        }
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.InputUri",
                    Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath))));
        }
        finish();
    }
}
