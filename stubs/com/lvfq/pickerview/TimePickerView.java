/*
 * Stand-in for com.lvfq.pickerview.TimePickerView (a wheel date picker), not served: the app's
 * Util.alertTimerPicker shows the choice itself; only the kinds of pick are used.
 */
package com.lvfq.pickerview;

public class TimePickerView {
    /** What is picked. */
    public enum Type {
        YEAR
    }
}
