package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.tophr.activity.CommunicationMomentsNewsDetailActivity;
import com.app.tophr.activity.CommunicationMomentsNewsListActivity;
import com.app.tophr.activity.CommunicationMomentsNewsMoreListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Moments: notifications, the own and a member's moments pages, posting moments. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    private static final String NEWS = "Communication/Moments/newsList";
    private static final String NEWS_DEL = "Communication/Moments/newsDel";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Backend.login();
    }

    private static String news(String id, String name) {
        return "{\"id\":\"" + id + "\",\"mid\":\"m" + id + "\",\"mid_member_id\":\"7\",\"nickname\":\"" + name
                + "\",\"msg\":\"好看\",\"time\":\"10:00\",\"content\":\"春游\"}";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = ((com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView)
                activity.findViewById(R.id.moment_new_rv)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static void longPress(View list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown alert dialog with this message (the loading dialog is an alert dialog too). */
    static android.app.AlertDialog dialog(String message) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) {
                return (android.app.AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog " + message);
    }

    private void awaitCount(final String path, final int n) {
        Backend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.count(path) >= n;
            }
        });
        Backend.settle();
    }

    @Test
    public void newestNotificationsOpenDeleteAndClear() throws IOException {
        backend.reply(NEWS, "[" + news("1", "阿木") + "," + news("2", "小林") + "]");
        backend.reply(NEWS_DEL, "\"\"");
        Activity activity = Robolectric.buildActivity(CommunicationMomentsNewsListActivity.class).setup().get();
        assertTrue(backend.await(NEWS).body.contains("\"status\":\"1\""));

        View first = row(activity, 0);
        assertEquals("阿木", text(first, R.id.name_tv));
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunicationMomentsNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("extra:moments_detail_id"));

        RecyclerView list = (RecyclerView) first.getParent();
        longPress(list, row(activity, 1));
        dialog("是否删除").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(backend.await(NEWS_DEL).body.contains("\"id\":\"2\""));
        // 该内容已删除 → 我知道了 loads the list again
        dialog("该内容已删除").getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitCount(NEWS, 2);

        activity.findViewById(R.id.right_tv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popup_take_phone).performClick();
        awaitCount(NEWS_DEL, 2);
        assertTrue(backend.await(NEWS_DEL).body.contains("\"id\":\"\""));

        row(activity, 2).findViewById(R.id.tv_name).performClick();
        assertEquals(CommunicationMomentsNewsMoreListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
