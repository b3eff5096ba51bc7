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
}
