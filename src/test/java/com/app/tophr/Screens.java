package com.app.tophr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** What the tests read from and type into the screens, shared by all of them. */
public final class Screens {
    private Screens() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static ListView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** The list inside the pull-to-refresh view. */
    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A small PNG at file, as a picked or taken photo. */
    static void writePhoto(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static File photo(Activity activity, String name) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        writePhoto(file);
        return file;
    }

    /** Whether the app-wide broadcast with this code went out. */
    static boolean broadcastSent(int code) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getIntExtra("intent", -1) == code) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap on the middle of the view, through the window (DOWN, UP). */
    static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list shows the press before it clicks its row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger's drag through the window at x from y0 to y1: DOWN, steps MOVEs, a rest, UP. */
    static void drag(Activity screen, float x, float y0, float y1, int steps) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= steps; i++) {
            float y = y0 + (y1 - y0) * i / steps;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // the finger rests before it lifts, so a scrolling parent is not left gliding
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * steps + 200, MotionEvent.ACTION_MOVE, x, y1, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * steps + 220, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the screen up by finger, from the middle of the window, until the whole view
     * shows (inside the window, not clipped by a scrolling parent), then taps it; fails when
     * the view stays out of reach. */
    static void reachAndTap(Activity screen, View view) {
        View window = screen.getWindow().getDecorView();
        Rect shown = new Rect();
        for (int swipes = 0; ; swipes++) {
            if (view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                    && shown.height() == view.getHeight() && shown.width() == view.getWidth()) {
                break;
            }
            assertTrue("out of reach after " + swipes + " swipes", swipes < 20);
            drag(screen, window.getWidth() / 2f, window.getHeight() * 0.7f, window.getHeight() * 0.3f, 10);
        }
        tap(screen, view);
    }
}
