package com.app.tophr.group.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.tophr.R;

/**
 * OA报警对话框
 */
public class OAAlarmDialog extends Dialog {
    /**
     * Full-screen alert dialog whose view is inflated in the constructor, so setTitle, setMessage
     * and setClickListener work before show(); onCreate then attaches that view. The setters
     * return the dialog for chaining. Back key presses do not close it, so the confirm button's
     * listener is the way out and must call dismiss itself.
     */
    private Context mContext;

    private View mView;
    private TextView mTitle;
    private TextView mMessage;
    private Button mConfirm;

    public OAAlarmDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        mContext = context;
        // Inflated with a null parent because setContentView in onCreate attaches it later.
        mView = LayoutInflater.from(mContext).inflate(R.layout.oa_alarm_dialog, null);
        mTitle = (TextView) mView.findViewById(R.id.dialog_title);
        mMessage = (TextView) mView.findViewById(R.id.dialog_message);
        mConfirm = (Button) mView.findViewById(R.id.dialog_confirm);
        // Resolves to the String overload below, which sets the mTitle text rather than the window
        // title.
        setTitle("提示信息");
        mMessage.clearFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Dialog's own back handling, so pressing back
        // does not dismiss the dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    /**
     * The listener replaces any earlier one and does not dismiss the dialog on its own.
     */
    public OAAlarmDialog setClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
        return this;
    }

    public OAAlarmDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public OAAlarmDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public Button getConfirm() {
        return mConfirm;
    }
}
