package com.app.tophr.oa.widget.time.data;

/** What the time picker asks for. */
public enum Type {
    YEAR_MONTH_DAY, HOURS_MINS, ALL
}
