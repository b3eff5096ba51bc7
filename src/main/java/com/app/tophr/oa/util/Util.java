package com.app.tophr.oa.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/** Pickers of the office screens: a one-column choice list shown as a dialog. */
public class Util {

    public interface OnWheelViewClick {
        void onClick(android.view.View view, int postion);
    }

    public static void alertBottomWheelOption(Context context, List<?> list, OnWheelViewClick click) {
        alertBottomWheelCustomOption(context, null, list, click, 0);
    }

    /** Shows the items with the one at index checked; a tap closes it and hands on the position. */
    public static void alertBottomWheelCustomOption(Context context, String title, List<?> list,
            final OnWheelViewClick click, int index) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(list.get(i));
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        click.onClick(((AlertDialog) dialog).getListView(), which);
                    }
                }).show();
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /** Picks a year (TimePickerView.Type.YEAR) among the last ten, written with the pattern. */
    public static void alertTimerPicker(Context context, com.lvfq.pickerview.TimePickerView.Type type,
            final String pattern, final TimerPickerCallBack callBack) {
        final java.util.List<String> years = new java.util.ArrayList<>();
        java.util.Calendar year = java.util.Calendar.getInstance();
        for (int i = 0; i < 10; i++, year.add(java.util.Calendar.YEAR, -1)) {
            years.add(new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(year.getTime()));
        }
        alertBottomWheelCustomOption(context, null, years, new OnWheelViewClick() {
            @Override
            public void onClick(android.view.View view, int postion) {
                callBack.onTimeSelect(years.get(postion));
            }
        }, 0);
    }
}
