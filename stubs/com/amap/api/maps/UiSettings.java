/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), a native map renderer: a plain replacement
 * with only the members that the app calls. It draws no map; it keeps the camera position.
 */
package com.amap.api.maps;

/** The map's control settings; nothing is drawn, so they are only kept. */
public class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }
}
