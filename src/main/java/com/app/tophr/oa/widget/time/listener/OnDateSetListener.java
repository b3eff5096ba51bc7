package com.app.tophr.oa.widget.time.listener;

import com.app.tophr.oa.widget.time.OATimePickerDialog;

/** Receives the picked time in milliseconds. */
public interface OnDateSetListener {
    void onDateSet(OATimePickerDialog timePickerView, long millseconds);
}
