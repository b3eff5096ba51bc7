package com.app.tophr.common.LubanImageUtil;

import java.io.File;

/**
 * Told when a picture compression starts, ends with its file, or fails.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
