/*
 * Dialog for binding a phone number with an SMS code and, for one login type, a new password.
 * initViews decides from stored user data whether the form is editable: when a phone is already
 * stored, the dialog becomes a read-only display of the masked number. Its inputs, checkParams and
 * countDownTimer are package-private, and each button listener is given this dialog. checkParams
 * validates the entered values, and the timer drives the get-code button's countdown.
 */
package com.renreno.ying.floatview.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.util.UserSpStore;

import java.util.regex.Pattern;

public final class BindPhoneDialog extends BaseDialog {

    private static final String logTag = "u8sdk-BindDialog";

    public Button getCodeButton;
    private ImageButton backButton;
    public Button bindButton;
    /**
     * Package-private so the listener classes in this package can read and set these fields
     * directly.
     */
    String phoneNumber;
    String codeValue;
    String passwordValue;
    EditText phoneInput;
    EditText codeInput;
    private View codeRow;
    private View phoneDivider;


    EditText passwordInput;
    private RelativeLayout passwordRow;

    public BindPhoneDialog(Context context) {
        super(context);
        inflateLayout("ying_dialog_bind");
        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(getResourceId("ying_et_bind_phone"));
        codeInput = (EditText) findViewById(getResourceId("ying_et_bind_code"));

        codeRow = findViewById(getResourceId("ying_rl_bind_code"));
        phoneDivider = findViewById(getResourceId("ying_v_line_bind_phone"));
        getCodeButton = (Button) findViewById(getResourceId("ying_btn_bind_getcode"));
        bindButton = (Button) findViewById(getResourceId("ying_btn_bind"));
        backButton = (ImageButton) findViewById(getResourceId("ying_imgbtn_bind_back"));

        passwordInput = (EditText) findViewById(getResourceId("ying_et_bind_pwd"));
        passwordRow = (RelativeLayout) findViewById(getResourceId("ying_rl_bind_pwd"));
        // Made visible first, then hidden again below when no password is needed or a phone is
        // already stored.
        passwordRow.setVisibility(View.VISIBLE);

        if (!needsPassword()) {
            passwordRow.setVisibility(View.GONE);
        }

        String phone = UserSpStore.getPhoneNumber();
        Log.d(logTag, "initView phone first : " + phone);

        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(phone)) {
                // Keeps the first three and last four word characters, so 12345678901 becomes
                // 123****8901.
                phone = phone.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
            }
            Log.d(logTag, "initView phone: " + phone);
            phoneInput.setText(phone);
            // With a stored phone the form becomes display-only: the input cannot take focus, both
            // buttons are disabled, and the code, divider and password rows are hidden.
            phoneInput.setFocusable(false);
            phoneInput.setFocusableInTouchMode(false);
            getCodeButton.setEnabled(false);

            bindButton.setEnabled(false);
            codeRow.setVisibility(View.GONE);
            phoneDivider.setVisibility(View.GONE);
            passwordRow.setVisibility(View.GONE);
        }

        getCodeButton.setOnClickListener(new BindSendCodeListener(this));
        backButton.setOnClickListener(new BindPhoneDismissListener(this));
        bindButton.setOnClickListener(new BindPhoneClickListener(this));
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and returns
     * false: empty phone, empty code, phone pattern, code pattern, then empty password and
     * password pattern only when needsPassword is true. Otherwise passwordValue is never read, so
     * it may be null.
     */
    boolean checkParams(String phoneNumber, String codeValue, String passwordValue) {
        Log.d(logTag, "checkParams: " + phoneNumber + " / code :" + codeValue);
        boolean result = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入绑定手机号码");
        } else if (TextUtils.isEmpty(codeValue)) {
            showToast("请输入验证码");
        } else {
            if (!Pattern.matches(SdkParam.Regular_phone, phoneNumber)) {
                showToast("请输入正确的手机格式");
            } else {
                if (!Pattern.matches(SdkParam.Regular_code, codeValue)) {
                    showToast("请输入正确的验证码");
                } else {
                    // password
                    if (needsPassword()) {
                        if (TextUtils.isEmpty(passwordValue)) {
                            showToast("请输入密码");
                        } else {
                            if (!Pattern.matches(SdkParam.Regular_passwd, passwordValue)) {
                                showToast("请输入正确的密码格式");
                            } else {
                                result = true;
                            }
                        }
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    static boolean needsPassword() {
        // The literal is compared first, so a null login type gives false.
        return "3".equals(UserSpStore.getLoginType());
    }

    /**
     * Created at construction, before initViews runs; CodeCountDownTimer sets the countdown to 60
     * seconds, ticking each second.
     */
    CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
}
