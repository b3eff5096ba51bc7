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

    private final java.util.List<com.amap.api.maps.model.Marker> mMarkers = new java.util.ArrayList<>();
    private OnMarkerClickListener mMarkerListener;
    private final UiSettings mUiSettings = new UiSettings();

    /** Adds a marker; the map keeps it until clear(). */
    public com.amap.api.maps.model.Marker addMarker(com.amap.api.maps.model.MarkerOptions options) {
        com.amap.api.maps.model.Marker marker = new com.amap.api.maps.model.Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public java.util.List<com.amap.api.maps.model.Marker> getMapScreenMarkers() {
        return mMarkers;
    }

    public void clear() {
        mMarkers.clear();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void showMapText(boolean show) {
    }

    /** No tile cache here: reports at once that it is gone. */
    public void removecache(OnCacheRemoveListener listener) {
        listener.onRemoveCacheFinish(true);
    }

    public void reloadMap() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerListener = listener;
    }

    /** A tap on a marker, as the renderer would report it. */
    public boolean clickMarker(com.amap.api.maps.model.Marker marker) {
        return mMarkerListener != null && mMarkerListener.onMarkerClick(marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(com.amap.api.maps.model.Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(com.amap.api.maps.model.Marker marker);
    }

    public interface OnCacheRemoveListener {
        void onRemoveCacheFinish(boolean success);
    }
}
