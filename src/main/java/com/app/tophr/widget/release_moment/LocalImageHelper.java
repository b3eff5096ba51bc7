/*
 * A single process-wide instance through which the opening screen and LocalAlbumActivity share
 * state. The opener records how many images it holds, the album fills the checked list and raises
 * the result flag, and the opener then reads both.
 */
package com.app.tophr.widget.release_moment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the images picked in LocalAlbumActivity to the screen that opened it.
 */
public class LocalImageHelper {
    /**
     * Created when the class loads; every getInstance call returns this one object.
     */
    private static final LocalImageHelper INSTANCE = new LocalImageHelper();
    /**
     * getCheckedItems returns this list itself, so clearing or adding to the returned list changes
     * what every other caller sees.
     */
    private final List<LocalFile> mCheckedItems = new ArrayList<>();
    private int mCurrentSize;
    /**
     * Stays as last set; nothing here resets it, clearCheckDatas included.
     */
    private boolean mResultOk;

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    /** How many images the opening screen already holds. */
    public void setCurrentSize(int currentSize) {
        mCurrentSize = currentSize;
    }

    public int getCurrentSize() {
        return mCurrentSize;
    }

    public boolean isResultOk() {
        return mResultOk;
    }

    public void setResultOk(boolean resultOk) {
        mResultOk = resultOk;
    }

    public List<LocalFile> getCheckedItems() {
        return mCheckedItems;
    }

    /** A picked image: its content uri, thumbnail uri and rotation. */
    public static class LocalFile {
        private final String mOriginalUri;
        private final String mThumbnailUri;
        private final int mOrientation;

        public LocalFile(String originalUri, String thumbnailUri, int orientation) {
            mOriginalUri = originalUri;
            mThumbnailUri = thumbnailUri;
            mOrientation = orientation;
        }

        public String getOriginalUri() {
            return mOriginalUri;
        }

        public String getThumbnailUri() {
            return mThumbnailUri;
        }

        public int getOrientation() {
            return mOrientation;
        }
    }

    /**
     * Empties only the picked list; the held count and result flag keep their values.
     */
    public void clearCheckDatas() {
        mCheckedItems.clear();
    }
}
