/*
 * Full-screen translucent dialog for changing a password by phone: the user enters a phone number,
 * requests an SMS code, types the code and a new password, then presses the fix button. onCreate
 * binds the views by resource name and connects them to one shared FixPasswdClickListener, plus a
 * text watcher and a focus listener for each field. The watchers copy text into phone, newPassword
 * and code, which the listeners and PasswordUpdateCallback read. FixPasswdTimer drives the send
 * button's countdown. The view fields are set only in onCreate, so resetFields needs the dialog to
 * have been created first.
 */
package com.renreno.ying.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public final class FixPasswdDialog extends Dialog {

    public static String TAG = "Ying-FixPasswdDialog";
    Context context;
    String phone;
    String newPassword;
    String code;
    int retryCount = 0;
    String pendingValue;
    /**
     * Validation results shared by the focus listeners and FixPasswdClickListener, which
     * recomputes all three on every click.
     */
    boolean codeValid = false;
    boolean phoneValid = false;
    boolean passwordValid = false;
    Button fixButton;
    Button closeButton;
    Button clearButton;
    TextView sendSmsButton;
    EditText codeEdit;
    EditText passwordEdit;
    EditText phoneEdit;
    ImageView passwordVisibleButton;
    /**
     * The timer holds this dialog so each tick can update sendSmsButton and its finish step can
     * re-enable it.
     */
    CountDownTimer countDownTimer = new FixPasswdTimer(this, 60000L, 1000L);
    View.OnClickListener clickListener = new FixPasswdClickListener(this);

    public FixPasswdDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // If the layout is not found by name (id 0), no content view is set.
        int dialogID = context.getResources().getIdentifier("yingsdk_game_login_fixpwd_phone_dialog", "layout", context.getPackageName());
        if (dialogID != 0) {
            View rootView = View.inflate(context, dialogID, null);
            setContentView(rootView);
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view under this id is an ImageView; its icon is switched to the phone drawable,
        // resolved by name.
        ImageView userImage = this.findViewByName("yingsdk_login_registered_accont_textview");
        userImage.setImageResource(context.getResources().getIdentifier("yingsdk_login_edit_phone", "drawable", context.getPackageName()));

        //关闭
        closeButton = this.findViewByName("yingsdk_dialog_btn_close");
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(clickListener);
        //清除
        clearButton = this.findViewByName("yingsdk_login_btn_clear");
        clearButton.setOnClickListener(clickListener);
        //确认修改
        fixButton = this.findViewByName("yingsdk_dialog_btn_fix");
        fixButton.setOnClickListener(clickListener);
        //新密码按钮，点击清空新密码
        passwordVisibleButton = this.findViewByName("yingsdk_login_btn_passVisible");
        passwordVisibleButton.setOnClickListener(clickListener);

        //手机号
        phoneEdit = this.findViewByName("yingsdk_login_registered_edit_userid");
        phoneEdit.setHint("11位手机号码");
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

        //密码
        passwordEdit = this.findViewByName("yingsdk_login_registered_edit_password");
        passwordEdit.setHint("请设置新密码6~18个数字字母组合");
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

        //验证码
        codeEdit = this.findViewByName("yingsdk_login_registered_edit_code");
        codeEdit.setHint("请输入验证码");
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));

        //发送验证码
        sendSmsButton = this.findViewByName("yingsdk_login_registered_phone_btn_sendSms");
        sendSmsButton.setOnClickListener(this.clickListener);
    }

    /**
     * Sends the same "update" SMS request as the send button, with the current phone and a
     * SmsCodeCallback bound to this dialog. It does not start the countdown or disable the button.
     */
    private void requestPhoneUpdate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "update");
        params.put("phoneNumber", this.phone);
        PluginFacade.sendSms(params, new SmsCodeCallback(this));
    }

    /**
     * Setting the EditTexts to empty also fires the text watchers, which write the empty strings
     * back and hide the password button. cancel followed by a direct onFinish restores the send
     * button at once.
     */
    public final void resetFields() {
        this.phone = "";
        this.newPassword = "";
        this.code = "";
        this.phoneEdit.setText(this.phone);
        this.codeEdit.setText(this.code);
        this.passwordEdit.setText(this.newPassword);
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
    }

    /**
     * 处理按键事件，点击Back键时关闭对话框
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog. Every key returns false, so the event is not reported as
        // consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.dismiss();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Looks up a view by id name. T is inferred at the call site, so a view of the wrong type
     * fails there with ClassCastException.
     */
    private <T extends View> T findViewByName(String id) {
        int resId = getContext().getResources().getIdentifier(id, "id", getContext().getPackageName());
        return super.findViewById(resId);
    }
}
