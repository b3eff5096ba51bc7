/*
 * Keeps one shared downloader built on the application context. start writes into a ".part" file
 * on a new thread and renames it to the final name only after the whole body is written. It then
 * posts to the main thread to show a toast and, on success, to call the listener. isFileExits and
 * start find the same path through getFile.
 */
package com.app.tophr.oa.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an attachment by its URL into the app's "download" folder under its own name, off
 * the main thread, and tells the listener on the main thread when the file is there.
 */
public class DownloadUtil {
    private static DownloadUtil sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil(Context context) {
        // The application context is kept, not the caller's, because the singleton outlives any
        // screen.
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadUtil(context);
        }
        return sInstance;
    }

    private File getFile(String name) {
        File dir = new File(mContext.getFilesDir(), "download");
        // mkdirs runs on every lookup so the folder exists before any write; a null name maps to
        // "file".
        dir.mkdirs();
        return new File(dir, name == null ? "file" : name);
    }

    /** True when the file was downloaded before. */
    public boolean isFileExits(String name, String url) {
        return getFile(name).exists();
    }

    public void start(String name, String url) {
        start(name, url, null);
    }

    public void start(final String name, final String url, final DownLoadListener listener) {
        final File file = getFile(name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writing to the side file means an interrupted download never leaves a half file
                // under the final name, so isFileExits only ever sees complete ones.
                File part = new File(file.getPath() + ".part");
                boolean ok = false;
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    in = conn.getInputStream();
                    out = new FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    // The streams are closed before renameTo so the data is flushed; the finally
                    // block closes them again, which is harmless.
                    out.close();
                    in.close();
                    ok = part.renameTo(file);
                } catch (Exception e) {
                    // Any failure, including an HTTP error status that makes getInputStream throw,
                    // removes the partial file and leaves ok false.
                    part.delete();
                } finally {
                    try { if (out != null) out.close(); } catch (Exception ignored) { }
                    try { if (in != null) in.close(); } catch (Exception ignored) { }
                    if (conn != null) conn.disconnect();
                }
                final boolean done = ok;
                // The toast and the listener must run on the main thread, hence the post through
                // the main-looper handler; the listener hears only of success.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, done ? "已下载: " + file.getName() : "下载失败",
                                Toast.LENGTH_SHORT).show();
                        if (done && listener != null) {
                            listener.success();
                        }
                    }
                });
            }
        }).start();
    }

    public interface DownLoadListener {
        void success();
    }
}
