/*
 * Lets the user take a moment's photos with the camera or pick them from the local album. Both are
 * started with startActivityForResult on the given activity, so results return to that activity's
 * onActivityResult under request codes 2 and 114.
 */
package com.app.tophr.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.app.tophr.widget.release_moment.LocalAlbumActivity;
import com.app.tophr.widget.release_moment.LocalImageHelper;

/**
 * Offers the camera (result 2, the shot in the "data" extra) or the gallery picker (result 114,
 * the picks in LocalImageHelper) for a moment's photos.
 */
public class MomentTakePhotoDialog {
    private final Activity mActivity;
    /**
     * This count goes to the shared LocalImageHelper before the album opens.
     */
    private final int mCount;

    /** count: the photos the caller already holds. */
    public MomentTakePhotoDialog(Activity activity, int count) {
        mActivity = activity;
        mCount = count;
    }

    /**
     * max reaches the album as the "extra:max" extra, and title is used only when showTitle is
     * true.
     */
    public void showDialog(boolean showTitle, String title, final int max) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (showTitle) {
            builder.setTitle(title);
        }
        builder.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // No output URI is passed, so the camera app returns its picture inside the
                    // result intent.
                    mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
                } else {
                    // The count is set on the shared helper instance first, before the album
                    // activity is started.
                    LocalImageHelper.getInstance().setCurrentSize(mCount);
                    Intent intent = new Intent(mActivity, LocalAlbumActivity.class);
                    intent.putExtra("extra:max", max);
                    mActivity.startActivityForResult(intent, 114);
                }
            }
        }).show();
    }
}
