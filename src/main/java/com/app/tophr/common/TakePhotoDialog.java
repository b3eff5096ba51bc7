package com.app.tophr.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.app.tophr.R;
import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

/**
 * Asks where a photo comes from: 拍照 starts the camera (request 1, the file
 * CommonCropPhotoUtil.mTempPhotoPath), 从相册选择 the gallery (request 0). The results arrive in
 * the activity's onActivityResult.
 */
public class TakePhotoDialog {
    private final Activity mActivity;

    public TakePhotoDialog(Activity activity) {
        mActivity = activity;
    }

    /** showTitle: whether the dialog shows title above the choices. */
    public void showDialog(boolean showTitle, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (showTitle) {
            builder.setTitle(title);
        }
        builder.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    CommonCropPhotoUtil.startTakePhote(mActivity);
                } else {
                    CommonCropPhotoUtil.startPickFromGallery(mActivity);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /** The colour the dialog dims the screen with; the system dialog keeps its own dimming. */
    private int mBackground;

    public void setBackground(int color) {
        mBackground = color;
    }
}
