/*
 * Verifies an SMS code before the pay-password or bound-phone flows, with the mode chosen by the
 * title passed in the launching intent: set pay password, recover pay password or modify bound
 * phone. The system soft keyboard is kept off the code field. A popup digit keypad builds the code
 * in sb, and sb is mirrored into the field. The get-code button asks VcCodeApplyBiz to send an SMS
 * for the mode's scene string, and the confirm button submits sb to VcCodeBiz or VcCheckBiz. A
 * success callback opens the next screen and finishes, while a failure shows the error notice;
 * initialize uses the views that findView looks up.
 */
package com.app.tophr.setting.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.setting.biz.VcCheckBiz;
import com.app.tophr.setting.biz.VcCodeApplyBiz;
import com.app.tophr.setting.biz.VcCodeBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.CountDownButtonHelper;
import com.app.tophr.widget.PopupView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 支付密码
 **/
public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener, View
        .OnFocusChangeListener {
    /**
     * Digits typed on the popup keypad; this buffer, not the EditText, is what gets submitted and
     * forwarded as "extra:code". onClick's digit cases keep it at six characters or fewer.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Read from "extra:from_rong_send_red_packet"; when true, a successful set-pay-password check
     * finishes this screen without opening the next one.
     */
    private boolean mFromRedPacket = false;

    private TextView mBindPhoneNumber;
    private EditText mInputAuthCode;
    private TextView mGetAuthCode;
    private TextView mInputErrorNotice;
    private TextView mPasswordReset;
    private TitleBuilder mTitleBuilder;
    private VcCodeApplyBiz mVcCodeApplyBiz;
    private VcCodeBiz mVcCodeBiz;
    private VcCheckBiz mVcCheckBiz;
    /**
     * Mode selector compared against three literal titles throughout; any other value leaves the
     * labels as laid out and makes get-code and confirm do nothing.
     */
    private String title;
    private TextView mAuthCodeNotice;
    private ImageView mKeyZero;
    private ImageView mKeyOne;
    private ImageView mKeyTwo;
    private ImageView mKeyThree;
    private ImageView mKeyFour;
    private ImageView mKeyFive;
    private ImageView mKeySix;
    private ImageView mKeySeven;
    private ImageView mKeyEight;
    private ImageView mKeyNine;
    private ImageView mKeyDel;
    private ImageView mKeySpace;
    /**
     * Popup holding the digit keypad, shown when the code field is clicked.
     */
    private PopupView mPasswordView;


    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.setting_pay_password_activity);
    }

    @Override
    protected void findView() {
        mBindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
        mInputAuthCode = (EditText) findViewById(R.id.input_auth_code);
        mGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
        mInputErrorNotice = (TextView) findViewById(R.id.input_error_notice);
        mPasswordReset = (TextView) findViewById(R.id.password_set);
        mAuthCodeNotice = (TextView) findViewById(R.id.auth_code_notice);

        mGetAuthCode.setOnClickListener(this);
        mPasswordReset.setOnClickListener(this);
        mInputAuthCode.setOnClickListener(this);

        //禁止输入法弹出
        if (Build.VERSION.SDK_INT <= 10) {
            mInputAuthCode.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(mInputAuthCode, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).build();

        Bundle bundle = getIntent().getExtras();
        // The caller must supply "extra:title", since its value drives labels, scene strings and
        // which checker confirm uses.
        title = bundle.getString("extra:title");
        mFromRedPacket = bundle.getBoolean("extra:from_rong_send_red_packet", false);
        mTitleBuilder.setTitleText(title);

        // Both helpers are built here, before any click can reach getPhoneVc, vcCode or vcCheck,
        // because onClick calls them without null checks.
        getVerifyCode();
        checkSmsCode();

        // Masks the phone by keeping characters 0-2 and 7-10, e.g. 13812345678 is shown as
        // 138****5678; member_name needs at least 11 characters for substring(7, 11).
        String phone = DaoSharedPreferences.getInstance().getUserInfo().member_name;
        String mFirstThreePhone = phone.substring(0, 3);
        String mLastFourPhone = phone.substring(7, 11);
        if ("设置支付密码".equals(title)) {
            mBindPhoneNumber.setText("你正在为" + mFirstThreePhone + "****" + mLastFourPhone + "设置支付密码");
        } else if ("找回支付密码".equals(title)) {
            mBindPhoneNumber.setText("你绑定的手机为" + mFirstThreePhone + "****" + mLastFourPhone);
            mPasswordReset.setText(R.string.password_reset);
        } else if ("修改绑定手机".equals(title)) {
            mBindPhoneNumber.setText("你绑定的手机为" + mFirstThreePhone + "****" + mLastFourPhone);
            mPasswordReset.setText(R.string.next);
        }

        mInputAuthCode.setOnFocusChangeListener(this);
        showPayPassword();

        // sb is still empty here, so the field starts blank. The watcher hides the error notice
        // whenever the shown text changes, which happens after each keypad press.
        if (sb.length() <= 6) {
            mInputAuthCode.setText(sb);
            mInputAuthCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mInputErrorNotice.setVisibility(View.INVISIBLE);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    /**
     * Inflates the keypad, wraps it in PopupView and routes every key to onClick. Touching the
     * popup's root view dismisses it, and returning false leaves the touch event unconsumed.
     */
    private void showPayPassword() {
        View passworView = LayoutInflater.from(this).inflate(R.layout.popup_pay_password, null);
        mPasswordView = new PopupView(this, passworView);
        mKeyZero = (ImageView) passworView.findViewById(R.id.pay_keyboard_zero);
        mKeyOne = (ImageView) passworView.findViewById(R.id.pay_keyboard_one);
        mKeyTwo = (ImageView) passworView.findViewById(R.id.pay_keyboard_two);
        mKeyThree = (ImageView) passworView.findViewById(R.id.pay_keyboard_three);
        mKeyFour = (ImageView) passworView.findViewById(R.id.pay_keyboard_four);
        mKeyFive = (ImageView) passworView.findViewById(R.id.pay_keyboard_five);
        mKeySix = (ImageView) passworView.findViewById(R.id.pay_keyboard_six);
        mKeySeven = (ImageView) passworView.findViewById(R.id.pay_keyboard_seven);
        mKeyEight = (ImageView) passworView.findViewById(R.id.pay_keyboard_eight);
        mKeyNine = (ImageView) passworView.findViewById(R.id.pay_keyboard_nine);
        mKeyDel = (ImageView) passworView.findViewById(R.id.pay_keyboard_del);
        mKeySpace = (ImageView) passworView.findViewById(R.id.pay_keyboard_space);

        mKeyZero.setOnClickListener(this);
        mKeyOne.setOnClickListener(this);
        mKeyTwo.setOnClickListener(this);
        mKeyThree.setOnClickListener(this);
        mKeyFour.setOnClickListener(this);
        mKeyFive.setOnClickListener(this);
        mKeySix.setOnClickListener(this);
        mKeySeven.setOnClickListener(this);
        mKeyEight.setOnClickListener(this);
        mKeyNine.setOnClickListener(this);
        mKeyDel.setOnClickListener(this);
        mKeySpace.setOnClickListener(this);

        passworView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    /**
     * On a successful code request, shows the notice, runs a countdown on the get-code button with
     * the "已发送" text, and greys the button. When the countdown ends the button reads "重新获取", turns
     * blue again and the notice hides. A failed request toasts the message it returns.
     */
    private void getVerifyCode() {
        mVcCodeApplyBiz = new VcCodeApplyBiz(new VcCodeApplyBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                mAuthCodeNotice.setVisibility(View.VISIBLE);
                CountDownButtonHelper helper = new CountDownButtonHelper(mGetAuthCode, "已发送", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        mGetAuthCode.setText("重新获取");
                        mGetAuthCode.setTextColor(Color.WHITE);
                        mGetAuthCode.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                        mAuthCodeNotice.setVisibility(View.INVISIBLE);
                    }
                });
                helper.start();
                // Set after helper.start() so the button's grey look applies while the countdown
                // runs.
                mGetAuthCode.setTextColor(Color.BLACK);
                mGetAuthCode.setBackgroundResource(R.drawable.gray_btn);
                ToastUtil.show(SettingPayPasswordActivity.this, "验证码已发送至手机，请注意查收！");
            }

            @Override
            public void onTelCodeFail(String msg, int error) {
                ToastUtil.show(SettingPayPasswordActivity.this, msg);
            }
        });
    }

    /**
     * VcCodeBiz serves the set and recover modes, and VcCheckBiz serves modify-bound-phone. Each
     * success callback finishes this activity, and each failure shows the error notice, which the
     * next keypad press or a focus change clears.
     */
    private void checkSmsCode() {
        mVcCodeBiz = new VcCodeBiz(new VcCodeBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", title);
                // Set mode forwards the code and title to SettingSetPayPasswordActivity unless
                // launched from the red-packet flow; recover mode always forwards them.
                if ("设置支付密码".equals(title)) {
                    bundle.putString("extra:code", sb.toString());
                    if (!mFromRedPacket) {
                        startIntent(SettingSetPayPasswordActivity.class, bundle);
                    }
                } else if ("找回支付密码".equals(title)) {
                    bundle.putString("extra:code", sb.toString());
                    startIntent(SettingSetPayPasswordActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onTelCodeFail(String msg, int error) {
                mInputErrorNotice.setVisibility(View.VISIBLE);
            }
        });


        mVcCheckBiz = new VcCheckBiz(new VcCheckBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", title);
                // Only modify-bound-phone mode continues to SettingModifyBindPhoneActivity, and it
                // passes the title but not the code.
                if ("修改绑定手机".equals(title)) {
                    startIntent(SettingModifyBindPhoneActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onTelCodeFail(String msg, int error) {
                mInputErrorNotice.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Single handler for the title-bar back image, the code field, get-code, confirm and every
        // keypad key. Every case except an empty confirm falls through to the display refresh at
        // the end.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.input_auth_code:
                mPasswordView.showView(v);
                break;
            case R.id.get_auth_code:
                // Scene string per mode ("setPayPwd", "resetPayPwd", "oldPhone"); the confirm case
                // below sends the same string for the same title, so request and check refer to
                // one scene.
                if ("设置支付密码".equals(title)) {
                    mVcCodeApplyBiz.getPhoneVc("setPayPwd");
                } else if ("找回支付密码".equals(title)) {
                    mVcCodeApplyBiz.getPhoneVc("resetPayPwd");
                } else if ("修改绑定手机".equals(title)) {
                    mVcCodeApplyBiz.getPhoneVc("oldPhone");
                }
                break;
            case R.id.password_set:
                // An empty code stops with a toast, and the return skips the display refresh
                // below.
                if (sb == null || sb.length() == 0) {
                    ToastUtil.show(SettingPayPasswordActivity.this, "验证码不能为空");
                    return;
                }
                if ("设置支付密码".equals(title)) {
                    mVcCodeBiz.vcCode(sb.toString(), "setPayPwd");
                } else if ("找回支付密码".equals(title)) {
                    mVcCodeBiz.vcCode(sb.toString(), "resetPayPwd");
                } else if ("修改绑定手机".equals(title)) {
                    mVcCheckBiz.vcCheck(sb.toString(), "oldPhone");
                }
                break;
            // Each digit key appends only while fewer than six digits are held. For example
            // "12345" plus 6 gives "123456", and further digit presses are ignored.
            case R.id.pay_keyboard_zero:
                if (sb.length() < 6) {
                    sb.append("0");
                }
                break;
            case R.id.pay_keyboard_one:
                if (sb.length() < 6) {
                    sb.append("1");
                }
                break;
            case R.id.pay_keyboard_two:
                if (sb.length() < 6) {
                    sb.append("2");
                }
                break;
            case R.id.pay_keyboard_three:
                if (sb.length() < 6) {
                    sb.append("3");
                }
                break;
            case R.id.pay_keyboard_four:
                if (sb.length() < 6) {
                    sb.append("4");
                }
                break;
            case R.id.pay_keyboard_five:
                if (sb.length() < 6) {
                    sb.append("5");
                }
                break;
            case R.id.pay_keyboard_six:
                if (sb.length() < 6) {
                    sb.append("6");
                }
                break;
            case R.id.pay_keyboard_seven:
                if (sb.length() < 6) {
                    sb.append("7");
                }
                break;
            case R.id.pay_keyboard_eight:
                if (sb.length() < 6) {
                    sb.append("8");
                }
                break;
            case R.id.pay_keyboard_nine:
                if (sb.length() < 6) {
                    sb.append("9");
                }
                break;
            // Removes the last digit and does nothing when sb is empty; the space key has no case
            // and only triggers the refresh below.
            case R.id.pay_keyboard_del:
                if (sb.length() > 0) {
                    sb = sb.delete(sb.length() - 1, sb.length());
                }
                break;
        }

        // Re-syncs the field from sb and puts the cursor at its end. Because sb never exceeds six
        // characters, this runs on every click that reaches it.
        if (sb.length() <= 6) {
            mInputAuthCode.setText(sb);
            mInputAuthCode.setSelection(sb.length());
        }
    }

    /**
     * Focusing the code field hides a visible error notice, so a failed check's message does not
     * linger once the user goes back to the code.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mInputAuthCode && hasFocus && mInputErrorNotice.getVisibility() == View.VISIBLE) {
            mInputErrorNotice.setVisibility(View.INVISIBLE);
        }
    }

}
