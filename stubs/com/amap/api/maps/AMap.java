/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), a native map renderer: a plain replacement
 * with only the members that the app calls. It draws no map; it keeps the camera position.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** The map of a MapView: a camera move reports the new position to the camera listener. */
public class AMap {
    private CameraPosition mPosition;
    private OnCameraChangeListener mListener;

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        mPosition = update.mPosition;
        if (mListener != null) {
            mListener.onCameraChange(mPosition);
            mListener.onCameraChangeFinish(mPosition);
        }
    }

    public CameraPosition getCameraPosition() {
        return mPosition;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
