package com.app.tophr.group.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that AlarmManagerUtil sets (action AlarmManagerUtil.ALARM_ACTION) and opens
 * the alarm screen with its "flag".
 */
public class OAAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alarm = new Intent(context, OAAlarmActivity.class);
        alarm.putExtra("flag", intent.getIntExtra("flag", 0));
        alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(alarm);
    }
}
