package com.app.tophr.bean;

import java.util.List;

/**
 * The photos of an album added on one day: the day, the photos, and whether the whole group is
 * selected in manage mode (state 1).
 */
public class AlbumPhoto {
    public String time;
    public int state;
    public List<AlbumInfo> photo;
}
