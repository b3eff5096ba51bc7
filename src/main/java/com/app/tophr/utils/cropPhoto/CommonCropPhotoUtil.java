package com.app.tophr.utils.cropPhoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.library.utils.ToastUtil;

import java.io.File;

/**
 * Picking, taking and cropping one photo with the system's gallery, camera and crop screens.
 * Request codes: 0 gallery (the picked image is the result's data), 1 camera (the photo is
 * written to mTempPhotoPath), 69 crop done, 96 crop error.
 */
public class CommonCropPhotoUtil {

    /** The file that the last startTakePhote asked the camera to write. */
    public static String mTempPhotoPath;

    /** The file that the last startCropActivity asked the crop screen to write. */
    private static String mCropPhotoPath;

    /** Keeps mCropPhotoPath across a restart of the app's process while the crop screen is open. */
    private static final String CROP_PREFS = "common_crop_photo";
    private static final String KEY_CROP_PATH = "crop_path";

    private static void saveCropPath(Activity activity, String path) {
        activity.getSharedPreferences(CROP_PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CROP_PATH, path).apply();
    }

    public static void startPickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 0);
    }

    public static void startTakePhote(Activity activity) {
        File file = new File(activity.getExternalCacheDir(), "take_photo_" + System.currentTimeMillis() + ".jpg");
        mTempPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 1);
    }

    /** Crops source to width x height (same aspect) into a file; the result comes as request 69. */
    public static void startCropActivity(Uri source, Activity activity, int width, int height) {
        File file = new File(activity.getExternalCacheDir(), "crop_photo_" + System.currentTimeMillis() + ".jpg");
        mCropPhotoPath = file.getAbsolutePath();
        saveCropPath(activity, mCropPhotoPath);
        Intent intent = cropIntent(source, width, height, width, height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 69);
    }

    /** The system crop screen's request for source, aspectX:aspectY, at outputX x outputY. */
    public static Intent cropIntent(Uri source, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        return intent;
    }

    /** Hands the cropped file and its decoded bitmap to the listener. */
    public static void handleCropResult(Intent result, Activity activity, OnPictureSelectedListener listener) {
        if (mCropPhotoPath == null) {
            mCropPhotoPath = activity.getSharedPreferences(CROP_PREFS, Context.MODE_PRIVATE).getString(KEY_CROP_PATH, null);
        }
        File file = new File(mCropPhotoPath);
        listener.onPictureSelected(Uri.fromFile(file), BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    public static void handleCropError(Intent result, Activity activity) {
        ToastUtil.show(activity, "图片裁剪失败");
    }

    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri resultUri, Bitmap bitmap);
    }

    /** As startTakePhote, with the result (request 1) going to the fragment. */
    public static void startFragmentTakePhoto(Fragment fragment) {
        File file = new File(fragment.getActivity().getExternalCacheDir(), "take_photo_" + System.currentTimeMillis() + ".jpg");
        mTempPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, 1);
    }

    /** As startCropActivity, with the result (request 69) going to the fragment. */
    public static void startFragmentCropActivity(Uri source, Fragment fragment, int width, int height) {
        File file = new File(fragment.getActivity().getExternalCacheDir(), "crop_photo_" + System.currentTimeMillis() + ".jpg");
        mCropPhotoPath = file.getAbsolutePath();
        saveCropPath(fragment.getActivity(), mCropPhotoPath);
        Intent intent = cropIntent(source, width, height, width, height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, 69);
    }
}
