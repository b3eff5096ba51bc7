/*
 * On any broadcast it receives, loads the stored alarms from the app's DAO and registers each
 * non-null one again through AlarmManagerUtil.setAlarm.
 */
package com.app.tophr.group.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.tophr.app.App;

import java.util.ArrayList;

/**
 * 重新设置闹钟使用的广播
 */
public class OABootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<OAAlarmBean> alarmBeans = App.getInstance().getDao().getAlarm();
        if (alarmBeans != null && alarmBeans.size() > 0) {
            for (OAAlarmBean bean : alarmBeans) {
                if (bean != null) {
                    // Each call replaces any pending alarm with the same id, so repeated
                    // broadcasts do not stack alarms.
                    AlarmManagerUtil.setAlarm(context, bean);
                }
            }
        }
    }
}
