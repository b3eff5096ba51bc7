/*
 * Schedules and cancels alarms that fire as broadcasts of ALARM_ACTION at a given time of day.
 * setAlarm turns the bean's hour and minute into today's timestamp, moves it one day ahead if that
 * moment has already passed, and registers a one-shot RTC_WAKEUP alarm whose request code is
 * bean.id. cancelAlarm builds a PendingIntent with the same action and id so it matches the one
 * registered by setAlarm, then cancels it.
 */
package com.app.tophr.group.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * 设置闹钟
 */

public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.app.tophr.group.alarm";

    /**
     * 取消闹钟
     */
    public static void cancelAlarm(Context context, int id) {
        Intent intent = new Intent(ALARM_ACTION);
        PendingIntent sender = PendingIntent.getBroadcast(
                context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * 开启闹钟
     */
    public static void setAlarm(Context context, OAAlarmBean bean) {
        //当天设置的时间
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, bean.hour);
        calendar.set(Calendar.MINUTE, bean.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long firstTime = calendar.getTimeInMillis();//获得设定的时间
        //如果当前时间与设置的时间差大于0，则将alarm设置在第二日
        long systemTime = System.currentTimeMillis();
        // Example: bean at 08:30, now 09:00 on the same day, so today's 08:30 is in the past and
        // the alarm is set for 08:30 tomorrow.
        if (systemTime > calendar.getTimeInMillis()) {
            firstTime += AlarmManager.INTERVAL_DAY;//+24h
        }
        //进行闹铃注册
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra("flag", bean.flag);
        // FLAG_CANCEL_CURRENT replaces any pending alarm with the same id, so calling this twice
        // for one bean leaves a single alarm carrying the latest flag.
        PendingIntent sender = PendingIntent.getBroadcast(
                context, bean.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // From KitKat on, set() may be delivered late to batch wakeups, so setExact is used to
        // fire at the set minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, firstTime, sender);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, firstTime, sender);
        }
    }
}
