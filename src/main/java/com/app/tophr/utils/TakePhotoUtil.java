package com.app.tophr.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.app.tophr.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;

/**
 * Crops a picked (request 0) or taken (request 1, the file CommonCropPhotoUtil.mTempPhotoPath)
 * photo with the system crop screen; the crop returns the bitmap itself as request 2.
 */
public class TakePhotoUtil {

    public static void resultForLocalPicture(Intent data, Activity activity, int aspectX,
            int aspectY, int outputX, int outputY) {
        startCrop(data.getData(), activity, aspectX, aspectY, outputX, outputY);
    }

    public static void resultForTakePicture(Activity activity, int aspectX, int aspectY,
            int outputX, int outputY) {
        startCrop(Uri.fromFile(new File(CommonCropPhotoUtil.mTempPhotoPath)), activity, aspectX,
                aspectY, outputX, outputY);
    }

    /**
     * The cropped bitmap of a request-2 result, scaled to size x size; shown in imageView when one
     * is given.
     */
    public static Bitmap resultForCutPicture(Intent data, ImageView imageView, int size) {
        Bitmap bitmap = data.getExtras().getParcelable("data");
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    private static void startCrop(Uri source, Activity activity, int aspectX, int aspectY,
            int outputX, int outputY) {
        Intent intent = CommonCropPhotoUtil.cropIntent(source, aspectX, aspectY, outputX, outputY);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2);
    }

    /** Crops the camera shot at CommonCropPhotoUtil.mTempPhotoPath to a square (result 3 callers). */
    public static void resultForTakePicture(Activity activity) {
        resultForTakePicture(activity, 1, 1, 360, 360);
    }

    /**
     * The cropped bitmap of a request-2 result, scaled to size x size; for callers that pass a
     * Bitmap variable in place of the image view (it is not read).
     */
    public static Bitmap resultForCutPicture(Intent data, Object bitmap, int size) {
        return resultForCutPicture(data, (ImageView) null, size);
    }
}
