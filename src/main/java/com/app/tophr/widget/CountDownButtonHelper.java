package com.app.tophr.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: while it runs the button is disabled and reads "text(N)"; at the end
 * it is enabled again and the finish listener is told.
 */
public class CountDownButtonHelper {
    private final TextView mButton;
    private final String mText;
    private final CountDownTimer mTimer;
    private OnFinishListener mListener;

    /** max and interval in seconds. */
    public CountDownButtonHelper(TextView button, String text, int max, int interval) {
        mButton = button;
        mText = text;
        mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText(mText + "(" + (millisUntilFinished + 999) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
