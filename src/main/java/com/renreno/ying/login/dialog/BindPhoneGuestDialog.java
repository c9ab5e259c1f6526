/*
 * Full-screen translucent dialog that lets a guest account bind a phone number using an SMS code
 * and a new password. onCreate looks up the views by resource name and points every button at one
 * shared BindClickListener. Separate watchers copy each field into the package-visible strings
 * phone, code and password, which the listeners and callbacks read directly. A 60-second
 * GuestSmsCountDownTimer locks the send-code button, and userId is set only by reset(), so the
 * bind request carries whatever reset() last loaded.
 */
package com.renreno.ying.login.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

@SuppressLint("HandlerLeak")
public final class BindPhoneGuestDialog extends Dialog {
    public static String TAG;
    String code;
    boolean codeValid;
    String password;
    String phone;
    boolean phoneValid;
    boolean passwordValid;
    String userId;
    /**
     * A value of 1 makes both the bind and send-code buttons refuse with an already-verified
     * message; the constructor sets 0 and nothing in this class changes it.
     */
    int bindState;
    Context context;
    Button closeButton;
    EditText phoneEdit;
    TextView noTipsView;
    Button bindButton;
    TextView sendSmsButton;
    EditText codeEdit;
    TextView bindPromptView;
    EditText passwordEdit;
    ImageView passVisibleView;
    Button clearButton;
    View.OnClickListener clickListener;
    CountDownTimer smsTimer;
    
    static {
        BindPhoneGuestDialog.TAG = "Ying-BindPhoneGuestDialog";
    }
    
    public BindPhoneGuestDialog(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.code = "";
        this.bindState = 0;
        this.phoneValid = false;
        this.codeValid = false;
        this.passwordValid = false;
        this.smsTimer = new GuestSmsCountDownTimer(this, 60000L, 1000L);
        this.clickListener = new BindClickListener(this);
        this.context = context;
        Logger.debug(BindPhoneGuestDialog.TAG, "BindPhoneGuestDialog init");
        // The layout is resolved by name at run time; getIdentifier returns 0 when the name is
        // missing, and in that case no content view is set.
        final int identifier = context.getResources().getIdentifier("yingsdk_game_login_bind_phone_guest_dialog", "layout", context.getPackageName());
        if (identifier != 0) {
            this.setContentView(View.inflate(context, identifier, null));
        }
    }
    
    @Override
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ((ImageView)this.findViewByName("yingsdk_login_registered_accont_textview")).setImageResource(this.context.getResources().getIdentifier("yingsdk_login_edit_phone", "drawable", this.context.getPackageName()));
        (this.closeButton = (Button)this.findViewByName("yingsdk_dialog_btn_close")).setVisibility(View.VISIBLE);
        this.closeButton.setOnClickListener(this.clickListener);
        (this.bindButton = (Button)this.findViewByName("yingsdk_dialog_btn_bind")).setVisibility(View.VISIBLE);
        this.bindButton.setOnClickListener(this.clickListener);
        this.bindPromptView = (TextView)this.findViewByName("yingsdk_game_login_bind_prompt");
        (this.clearButton = (Button)this.findViewByName("yingsdk_login_btn_clear")).setOnClickListener(this.clickListener);
        (this.passVisibleView = (ImageView)this.findViewByName("yingsdk_login_btn_passVisible")).setOnClickListener(this.clickListener);
        (this.noTipsView = (TextView)this.findViewByName("yingsdk_bind_notips")).setOnClickListener(this.clickListener);
        (this.phoneEdit = (EditText)this.findViewByName("yingsdk_login_registered_edit_userid")).setHint("11位手机号码");
        // The watcher keeps phone current on every edit, and the focus listener checks it when
        // focus leaves the field.
        this.phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
        this.phoneEdit.setOnFocusChangeListener(new BindPhoneFocusListener(this));
        (this.codeEdit = (EditText)this.findViewByName("yingsdk_login_registered_edit_code")).setHint("请输入验证码");
        this.codeEdit.addTextChangedListener(new BindCodeTextWatcher(this));
        this.codeEdit.setOnFocusChangeListener(new BindCodeFocusListener(this));
        (this.sendSmsButton = (TextView)this.findViewByName("yingsdk_login_registered_phone_btn_sendSms")).setOnClickListener(this.clickListener);
        (this.passwordEdit = (EditText)this.findViewByName("yingsdk_login_registered_edit_password")).setHint("密码：6~18个数字字母组合");
        this.passwordEdit.addTextChangedListener(new BindPasswordTextWatcher(this));
        this.passwordEdit.setOnFocusChangeListener(new BindPasswordFocusListener(this));
    }
    
    private void showNoRemindDialog() {
        new AlertDialog.Builder(this.context).setMessage("确定本日不再提示？").setPositiveButton("确定", new BindConfirmNoRemindListener(this)).setNegativeButton("取消", new RemindCancelListener(this)).show();
    }
    
    public final void reset() {
        // Each field is assigned before setText, so the string is already "" when the watcher runs
        // and writes the same value.
        this.phoneEdit.setText(this.phone = "");
        this.codeEdit.setText(this.code = "");
        this.passwordEdit.setText(this.password = "");
        // cancel() stops the ticks but does not run onFinish, so onFinish is called by hand to
        // re-enable the send-code button and restore its label.
        this.smsTimer.cancel();
        this.smsTimer.onFinish();
        Log.d(BindPhoneGuestDialog.TAG, "YingSP.getLoginType()" + UserSpStore.getLoginType());
        // userId is refreshed from UserSpStore only when the stored login type is not 1; for type
        // 1 the previous value is kept, which is null before any other load.
        if (Integer.valueOf(UserSpStore.getLoginType()) != 1) {
            this.userId = UserSpStore.getUserId();
        }
    }
    
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Back dismisses the dialog; returning false for every key leaves the event unhandled for
        // the rest of the key chain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        }
        return false;
    }
    
    private View findViewByName(final String s) {
        // Resolves the id from its resource name in the app package on each call.
        return super.findViewById(this.getContext().getResources().getIdentifier(s, "id", this.getContext().getPackageName()));
    }
}
