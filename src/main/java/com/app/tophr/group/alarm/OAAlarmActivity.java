/*
 * Shows an OAAlarmDialog with a fixed "alarm time is up" message as soon as the activity is
 * created. The dialog's button dismisses the dialog and then finishes the activity, so the screen
 * does not stay open once the dialog is gone.
 */
package com.app.tophr.group.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the alarm in an OAAlarmDialog; its confirm button closes both.
 */
public class OAAlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OAAlarmDialog dialog = new OAAlarmDialog(this);
        dialog.setMessage("闹钟时间到了").setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
