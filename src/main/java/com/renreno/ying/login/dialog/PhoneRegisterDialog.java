/*
 * Phone-number registration dialog whose layout and views are looked up by resource name at
 * runtime. onCreate sends taps on the close, password-visibility, register, clear and send-code
 * buttons to one shared click listener. It also gives each of the phone, password and code fields
 * its own text watcher and focus listener. The watchers copy the typed text into the phone,
 * password and code fields. The focus listeners set the matching validity flags when a field loses
 * focus. The SMS and register requests are built from those fields and sent through PluginFacade,
 * with SendSmsCallback and RegisterCallback handling the replies. countDownTimer drives the label
 * and enabled state of the send-code button between sends.
 */
package com.renreno.ying.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class PhoneRegisterDialog extends YingDialog {
    public static String TAG = "Ying-PhoneRegisteredDialog";
    Button closeButton;
    Context context;
    /**
     * Filled by RegisterCallback from the phoneNumber in a successful register response.
     */
    String boundPhone = null;
    /**
     * The same instance serves all five buttons wired in onCreate, so it tells them apart by the
     * clicked view.
     */
    View.OnClickListener clickListener = new PhoneRegisterClickListener(this);
    /**
     * Runs 60 seconds with a tick every second, relabelling sendSmsButton each tick.
     */
    CountDownTimer countDownTimer = new RegisterCountDownTimer(this, TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));
    EditText codeEdit;
    String code;
    /**
     * Each validity flag starts false and changes only when its focus listener checks a non-empty
     * value on blur.
     */
    boolean codeValid = false;
    boolean agreed = true;
    CheckBox agreementCheckBox;
    TextView agreementText;
    Button registerButton;
    /**
     * Copied from the register response and passed on to LoginManager with the login result.
     */
    int enableIdCardAuth;
    EditText passwordEdit;
    String password;
    boolean passwordValid = false;
    Button clearButton;
    EditText phoneEdit;
    String phone;
    boolean phoneValid = false;
    TextView phoneLabel;
    private Handler handler;
    TextView sendSmsButton;
    ImageView passwordVisibleIcon;

    public PhoneRegisterDialog(Context context) {
        // Uses a translucent, title-less platform theme, so the inflated layout supplies the whole
        // visible dialog.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.handler = new RegisterHandler(this);
        this.context = context;
        // getIdentifier returns 0 when no layout has that name, in which case no content view is
        // set.
        int identifier = this.context.getResources().getIdentifier("yingsdk_game_login_registered_phone_dialog", "layout", this.context.getPackageName());
        if (identifier != 0) {
            setContentView(View.inflate(context, identifier, null));
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ImageView) findViewByName("yingsdk_login_registered_accont_textview")).setImageResource(this.context.getResources().getIdentifier("yingsdk_login_edit_phone", "drawable", this.context.getPackageName()));
        this.closeButton = (Button) findViewByName("yingsdk_dialog_btn_close");
        this.closeButton.setVisibility(View.VISIBLE);
        this.closeButton.setOnClickListener(this.clickListener);
        this.passwordVisibleIcon = (ImageView) findViewByName("yingsdk_login_btn_passVisible");
        this.passwordVisibleIcon.setOnClickListener(this.clickListener);
        this.registerButton = (Button) findViewByName("yingsdk_dialog_btn_registered");
        this.registerButton.setVisibility(View.VISIBLE);
        this.registerButton.setOnClickListener(this.clickListener);
        this.phoneLabel = (TextView) findViewByName("yingsdk_game_login_registered_phoneNum");
        this.clearButton = (Button) findViewByName("yingsdk_login_btn_clear");
        this.clearButton.setOnClickListener(this.clickListener);
        this.agreementText = (TextView) findViewByName("yingsdk_registered_act_agreement");
        this.agreementText.setOnClickListener(new PhoneRegisterAgreementClickListener(this));
        this.agreementCheckBox = (CheckBox) findViewByName("yingsdk_registered_agreement_check_box");
        this.agreementCheckBox.setOnCheckedChangeListener(new PhoneRegisterAgreementCheckListener(this));
        this.phoneEdit = (EditText) findViewByName("yingsdk_login_registered_edit_userid");
        this.phoneEdit.setHint("11位手机号码");
        this.phoneEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
        this.phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        this.passwordEdit = (EditText) findViewByName("yingsdk_login_registered_edit_password");
        this.passwordEdit.setHint("6~18位数字字母组合");
        this.passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        this.passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        this.codeEdit = (EditText) findViewByName("yingsdk_login_registered_edit_code");
        this.codeEdit.setHint("请输入验证码");
        this.codeEdit.addTextChangedListener(new RegisterCodeTextWatcher(this));
        this.codeEdit.setOnFocusChangeListener(new RegisterCodeFocusListener(this));
        this.sendSmsButton = (TextView) findViewByName("yingsdk_login_registered_phone_btn_sendSms");
        // The send-code button is a TextView, so RegisterCountDownTimer can rewrite its label each
        // second.
        this.sendSmsButton.setOnClickListener(this.clickListener);
    }

    /**
     * Uses action register, whereas the bind dialog sends action bind for the same SMS request.
     */
    private void requestSmsCode() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "register");
        hashMap.put("phoneNumber", this.phone);
        PluginFacade.sendSms(hashMap, new SendSmsCallback(this));
    }

    /**
     * type 1 is sent with the phone, code and an MD5 digest from CryptoUtil in place of the plain
     * password.
     */
    private void registerAccount() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        hashMap.put("phoneNumber", this.phone);
        hashMap.put("code", this.code);
        hashMap.put("pwd", CryptoUtil.digest(this.password, "MD5"));
        PluginFacade.register(hashMap, new RegisterCallback(this));
    }

    /**
     * setText fires the text watchers, which write the same empty strings back into the fields.
     */
    public final void resetFields() {
        this.phone = "";
        this.password = "";
        this.code = "";
        this.phoneEdit.setText(this.phone);
        this.passwordEdit.setText(this.password);
        this.codeEdit.setText(this.code);
        // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to
        // re-enable the send button and restore its label.
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    /**
     * Back dismisses the dialog; false is returned for every key code, including back.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }
}
