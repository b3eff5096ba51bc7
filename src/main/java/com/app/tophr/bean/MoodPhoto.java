package com.app.tophr.bean;

import android.graphics.Bitmap;

/**
 * A tile of the photo grid on the post-a-moment page: the add tile, or a photo given as a bitmap
 * (camera) or as the gallery's uris.
 */
public class MoodPhoto {
    public int type;
    public Bitmap photo;
    public String thumbnailUri;
    public int orientation;
    public String originalUri;
}
