/*
 * SQLite helper for the database file "tophr.db" at version 1, which holds a single alarm table.
 * getAlarm reads every row of it into OAAlarmBean objects.
 */
package com.app.tophr.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tophr.group.alarm.OAAlarmBean;

import java.util.ArrayList;

/**
 * The app's local database: the daily alarms (table alarm: id, hour, minute, flag).
 */
public class Dao extends SQLiteOpenHelper {

    public Dao(Context context) {
        super(context, "tophr.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE alarm (id INTEGER PRIMARY KEY, hour INTEGER, minute INTEGER, flag INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every stored alarm. */
    public ArrayList<OAAlarmBean> getAlarm() {
        ArrayList<OAAlarmBean> list = new ArrayList<>();
        // getReadableDatabase opens the file, creating it first if needed. The column order in
        // this SELECT fixes the indices 0 to 3 read below.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, hour, minute, flag FROM alarm", null);
        while (c.moveToNext()) {
            OAAlarmBean bean = new OAAlarmBean();
            bean.id = c.getInt(0);
            bean.hour = c.getInt(1);
            bean.minute = c.getInt(2);
            bean.flag = c.getInt(3);
            list.add(bean);
        }
        // The cursor is closed after the loop, and an empty table gives an empty list, not null.
        c.close();
        return list;
    }
}
