/*
 * Checks the monitor group screens in Robolectric. The first test opens the group list, reads its
 * first row, and follows both its add icon and its long-press menu to the new-group screen. The
 * second test feeds an unsorted friend list through the Backend rule and checks that rows come
 * back ordered and labelled by initial letter. It then touches the letter side bar, checks the
 * selected row, and picks one friend as the activity's result.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.app.tophr.activity.MyShopMonitorFriendsActivity;
import com.app.tophr.activity.MyShopMonitorListActivity;
import com.app.tophr.activity.MyShopNewMonitorActivity;
import com.app.tophr.bean.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** Monitor groups: the list, a new group, the friend picked from the indexed contact list. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void groupListOpensANewGroup() {
        // setup() runs the activity through create, start and resume, so the list is filled before
        // the first row is read.
        MyShopMonitorListActivity activity = Robolectric.buildActivity(MyShopMonitorListActivity.class).setup().get();
        View row = OrderTest.row(activity, R.id.list_view, 0);
        assertEquals("我的视野", Screens.text(row, R.id.name_tv));

        activity.findViewById(R.id.add_iv).performClick();
        assertEquals(MyShopNewMonitorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The long-click listener is called directly with row 0. Item 0 of the dialog it opens
        // leads to the same new-group screen as the add icon.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(MyShopNewMonitorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneFriendIsPickedFromTheIndexedList() throws IOException {
        Backend.login();
        // The ids and names are out of order on purpose. The loop below only passes if the adapter
        // sorts the rows itself.
        backend.reply("Communication/Friends/friendsList", "[{\"id\":\"3\",\"userName\":\"张一鸣\"},{\"id\":\"1\",\"userName\":\"阿青\"},"
                + "{\"id\":\"5\",\"userName\":\"欧阳娜娜\"},{\"id\":\"2\",\"userName\":\"Bob\"},{\"id\":\"6\",\"userName\":\"邓超\"},"
                + "{\"id\":\"4\",\"userName\":\"李四\"}]");
        MyShopMonitorFriendsActivity activity = Robolectric.buildActivity(MyShopMonitorFriendsActivity.class).setup().get();
        // The adapter is read only after the friend list request has gone out.
        backend.await("Communication/Friends/friendsList");

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        View bar = activity.findViewById(R.id.sideBar);
        // With 270 px of height for 27 slots, each slot is 10 px. The touch at y = index * 10 + 5
        // hits the middle of a slot. For example, 'L' gives (11 * 10) + 5 = 115, which falls
        // inside the 110–120 slot.
        bar.layout(0, 0, 24, 270); // 27 letters, 10 px each
        long now = SystemClock.uptimeMillis();
        String[] names = { "阿青", "Bob", "邓超", "李四", "欧阳娜娜", "张一鸣" };
        String letters = "ABDLOZ";
        // Each name is the only one under its letter, so the first row for letter i is row i. That
        // is why touching the letter must select position i.
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], Screens.text(row, R.id.name_tv));
            assertEquals(letters.substring(i, i + 1), Screens.text(row, R.id.catalog_tv));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, (letters.charAt(i) - 'A') * 10 + 5, 0));
            assertEquals(i, list.getSelectedItemPosition());
        }

        // Position 3 is the fourth sorted row, which is the friend with id "4". The assertions
        // below check that this row's id and name come back as the activity result.
        list.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserInfo picked = (UserInfo) shadowOf(activity).getResultIntent().getSerializableExtra("extra:user_info");
        assertEquals("4", picked.member_id);
        assertEquals("李四", picked.name);
        assertTrue(activity.isFinishing());
    }
}
