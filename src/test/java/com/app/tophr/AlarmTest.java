/*
 * Exercises the daily alarm path under Robolectric, starting from rows written straight into the
 * alarm table. A boot broadcast should schedule each stored row with the AlarmManager. The first
 * scheduled pending intent is then replayed to open the alarm screen, and that screen's dialog is
 * checked for its text and for how it closes. The second test checks that a boot with an empty
 * table schedules nothing. The main looper is idled after each broadcast so the queued receivers
 * run before anything is asserted.
 */
package com.app.tophr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.tophr.app.App;
import com.app.tophr.group.alarm.OAAlarmActivity;
import com.app.tophr.group.alarm.OAAlarmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The daily alarms: re-armed after boot, shown when they go off. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * One hour in milliseconds. Stored times sit this far either side of now, so one is still
     * ahead today and one has already passed.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void bootReArmsStoredAlarmsAndTheAlarmShowsTheDialog() {
        long now = System.currentTimeMillis();
        // Only the hour and minute of the instant are stored, with the flag, so the date is lost
        // and boot handling has to work out the next occurrence itself.
        store(1, now + HOUR, 4);
        store(2, now - HOUR, 5);
        App app = App.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Without idling, the boot receiver would not have run and the shadow manager would report
        // no alarms.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // An hour ahead goes off today; an hour ago goes off tomorrow, 23 hours from now.
        long ahead = Math.min(alarms.get(0).getTriggerAtMs(), alarms.get(1).getTriggerAtMs());
        long behind = Math.max(alarms.get(0).getTriggerAtMs(), alarms.get(1).getTriggerAtMs());
        // The stored minute drops the seconds, so the trigger can fall up to 59,999 ms before the
        // exact instant. For example, now 10:20:45 plus an hour is stored as 11:20, which fires 45
        // s early and is still inside the 60,000 ms window.
        assertTrue(Math.abs(ahead - (now + HOUR)) < 60000);
        assertTrue(Math.abs(behind - (now + 23 * HOUR)) < 60000);

        // Replaying the pending intent's saved broadcast drives the same receiver path that the
        // alarm going off would.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals("com.app.tophr.group.alarm", fired.getAction());
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the activity intent the receiver started. The screen is then built from that intent
        // so that its extras reach it.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OAAlarmActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<OAAlarmActivity> controller = Robolectric.buildActivity(OAAlarmActivity.class, open).setup();
        // The latest dialog is taken as the one shown during setup. The cast fails if a different
        // dialog was shown last.
        OAAlarmDialog dialog = (OAAlarmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示信息", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("闹钟时间到了", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Back does not close it; only the confirm button does.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.getConfirm().performClick();
        assertFalse(dialog.isShowing());
        // The confirm button both dismisses the dialog and finishes the hosting activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bootWithNoStoredAlarmSetsNone() {
        App app = App.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    private static void store(int id, long at, int flag) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        App.getInstance().getDao().getWritableDatabase().execSQL("INSERT INTO alarm VALUES (?, ?, ?, ?)",
                new Object[]{id, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), flag});
    }
}
