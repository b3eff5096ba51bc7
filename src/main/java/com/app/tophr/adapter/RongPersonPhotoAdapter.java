package com.app.tophr.adapter;

import android.content.Context;

/**
 * The thumbnails of a member's newest album photos on the profile page: the same row strip as the
 * moment images, under the name the profile gives it.
 */
public class RongPersonPhotoAdapter extends RongPersonMomentAdapter {

    public RongPersonPhotoAdapter(Context context) {
        super(context);
    }
}
