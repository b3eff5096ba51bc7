/*
 * Shows one of three pickers chosen by mType and reports the choice as epoch milliseconds through
 * mCallBack. Builder writes mType and mCallBack straight into a new instance, so both must be set
 * before the fragment is shown. onCreateDialog then picks the dialog, and onDateSet, onTimeSet or
 * the OK button of allDialog builds a Calendar and passes its millis on. With a null callback, a
 * pick does nothing.
 */
package com.app.tophr.oa.widget.time;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog that picks a day (Type.YEAR_MONTH_DAY) and hands its start in ms to the callback, or a
 * time of day (Type.HOURS_MINS), or a day and its time (Type.ALL).
 */
public class OATimePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    private OnDateSetListener mCallBack;
    private Type mType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        // HOURS_MINS opens a 24-hour clock at the current time, and ALL has its own combined
        // dialog. YEAR_MONTH_DAY and an unset type fall through to the date picker, which opens on
        // today.
        if (mType == Type.HOURS_MINS) {
            return new TimePickerDialog(getActivity(), this, now.get(Calendar.HOUR_OF_DAY),
                    now.get(Calendar.MINUTE), true);
        }
        if (mType == Type.ALL) {
            return allDialog();
        }
        return new DatePickerDialog(getActivity(), this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, so the value is local midnight
        // of the picked day; the month stays 0-based, as both DatePicker and Calendar use it.
        day.clear();
        day.set(year, month, dayOfMonth);
        if (mCallBack != null) {
            mCallBack.onDateSet(this, day.getTimeInMillis());
        }
    }

    /** Type.HOURS_MINS: hands on that time of today. */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar time = Calendar.getInstance();
        // No clear() here, so the date is today's and the seconds and milliseconds of the current
        // moment stay in the value.
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        if (mCallBack != null) {
            mCallBack.onDateSet(this, time.getTimeInMillis());
        }
    }

    /** Type.ALL: a day and a time of day in one dialog; OK hands on that moment. */
    private Dialog allDialog() {
        final DatePicker date = new DatePicker(getActivity());
        final TimePicker time = new TimePicker(getActivity());
        time.setIs24HourView(true);
        LinearLayout both = new LinearLayout(getActivity());
        both.setOrientation(LinearLayout.VERTICAL);
        both.addView(date);
        both.addView(time);
        return new AlertDialog.Builder(getActivity()).setView(both).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar moment = Calendar.getInstance();
                        // Clearing first makes the seconds and milliseconds zero, so the same
                        // picks always give the same millis.
                        moment.clear();
                        moment.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getCurrentHour(),
                                time.getCurrentMinute());
                        if (mCallBack != null) {
                            mCallBack.onDateSet(OATimePickerDialog.this, moment.getTimeInMillis());
                        }
                    }
                }).create();
    }

    public static class Builder {
        /**
         * Each Builder wraps exactly one dialog, so calling build() twice returns the same
         * instance.
         */
        private final OATimePickerDialog mDialog = new OATimePickerDialog();

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            mDialog.mCallBack = callBack;
            return this;
        }

        public OATimePickerDialog build() {
            return mDialog;
        }
    }
}
