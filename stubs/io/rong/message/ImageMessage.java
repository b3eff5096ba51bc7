/*
 * Stand-in for Rong IM's image message (io.rong.message.ImageMessage), not served.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri mLocalUri;

    /**
     * Ignores thumbUri and isFull, which Rong's ImageMessage keeps; only localUri is stored.
     */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.mLocalUri = localUri;
        return message;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    private Uri mRemoteUri;

    public void setRemoteUri(Uri remoteUri) {
        mRemoteUri = remoteUri;
    }

    public Uri getRemoteUri() {
        return mRemoteUri;
    }
}
