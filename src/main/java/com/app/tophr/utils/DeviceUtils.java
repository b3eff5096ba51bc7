package com.app.tophr.utils;

import android.hardware.Camera;

/**
 * Facts about the device that the attendance card needs.
 */
public class DeviceUtils {
    /** Whether the device has a front camera, which the face photo sign-in needs. */
    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
