/*
 * Full-screen translucent dialog for binding a phone number. It inflates its layout by resource
 * name and wires the close, bind, clear, tips and send-SMS views to one shared
 * PhoneBindClickListener. The phone and code fields each get a text watcher and a focus listener.
 * A 60-second countdown timer with one-second ticks is created together with the dialog. The view
 * fields are assigned only in onCreate, so reset can only run after the dialog has been created.
 */
package com.renreno.ying.login.dialog;

import android.app.AlertDialog;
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

import com.renreno.ying.base.util.UserSpStore;

public final class BindPhoneDialog extends Dialog {

    public static String TAG = "Ying-BindPhoneDialog";
    Context context;
    String phone;
    String codeText;
    String account;
    int bindState = 0;
    boolean phoneValid = false;
    boolean codeValid = false;
    Button bindButton;
    Button closeButton;
    Button clearButton;
    TextView sendSmsButton;
    EditText phoneEdit;
    EditText codeEdit;
    TextView tipsText;
    TextView promptText;
    /**
     * The timer gets this dialog so its callbacks can reach the views. The 60000 ms total and 1000
     * ms interval give sixty one-second ticks.
     */
    CountDownTimer countDownTimer = new SmsCountDownTimer(this, 60000L, 1000L);
    /**
     * One listener instance is attached to all five clickable views in onCreate.
     */
    View.OnClickListener clickListener = new PhoneBindClickListener(this);

    public BindPhoneDialog(Context context) {
        // The translucent no-title theme lets the dialog cover the screen without a title bar.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // Layout lookup by name returns 0 when not found; in that case no content view is set.
        int dialogID = context.getResources().getIdentifier("yingsdk_game_login_bind_phone_dialog", "layout", context.getPackageName());
        if (dialogID != 0) {
            View rootView = View.inflate(context, dialogID, null);
            setContentView(rootView);
        }

    }

    /**
     * Clears both fields and stops the countdown. Calling onFinish directly after cancel runs the
     * timer's end-of-countdown step at once instead of waiting out the remaining seconds.
     */
    public final void reset() {
        this.phone = "";
        this.codeText = "";
        this.phoneEdit.setText(this.phone);
        this.codeEdit.setText(this.codeText);
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
        // The stored login type is parsed as an integer. For any type other than 1, the stored
        // user id becomes account; for type 1, account keeps its previous value.
        if(Integer.valueOf(UserSpStore.getLoginType()) != 1) {
            this.account = UserSpStore.getUserId();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view under this id is an ImageView; its icon is set to the phone drawable, also
        // resolved by name.
        ImageView userImage = this.findViewByName("yingsdk_login_registered_accont_textview");
        userImage.setImageResource(context.getResources().getIdentifier("yingsdk_login_edit_phone", "drawable", context.getPackageName()));

        closeButton = this.findViewByName("yingsdk_dialog_btn_close");
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this.clickListener);
        this.bindButton = this.findViewByName("yingsdk_dialog_btn_bind");
        this.bindButton.setVisibility(View.VISIBLE);
        this.bindButton.setOnClickListener(this.clickListener);

        this.promptText = this.findViewByName("yingsdk_game_login_bind_prompt");

        this.clearButton = this.findViewByName("yingsdk_login_btn_clear");
        this.clearButton.setOnClickListener(this.clickListener);
        this.tipsText = this.findViewByName("yingsdk_bind_notips");
        this.tipsText.setOnClickListener(this.clickListener);

        this.phoneEdit = this.findViewByName("yingsdk_login_registered_edit_userid");
        this.phoneEdit.setHint("11位手机号码");
        this.phoneEdit.addTextChangedListener(new PhoneBindPhoneWatcher(this));
        this.phoneEdit.setOnFocusChangeListener(new PhoneBindPhoneFocusListener(this));

        this.codeEdit = this.findViewByName("yingsdk_login_registered_edit_code");
        this.codeEdit.setHint("请输入验证码");
        this.codeEdit.addTextChangedListener(new PhoneBindCodeWatcher(this));
        this.codeEdit.setOnFocusChangeListener(new PhoneBindCodeFocusListener(this));

        this.sendSmsButton = this.findViewByName("yingsdk_login_registered_phone_btn_sendSms");
        this.sendSmsButton.setOnClickListener(this.clickListener);

    }

    /**
     * Asks for confirmation before suppressing the prompt for the day. The confirm and cancel
     * listeners both receive this dialog.
     */
    final void onTipsClicked() {
        AlertDialog builder = new AlertDialog.Builder(context).setMessage("确定本日不再提示？")
                .setPositiveButton("确定", new ConfirmNoRemindListener(this))
                .setNegativeButton("取消", new CancelNoRemindListener(this)).show();
    }

    /**
     * 处理按键事件，点击Back键时关闭对话框
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog. False is returned for every key, so the event is never
        // reported as consumed.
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
     * Looks up a view by id name. T is inferred from the caller's variable, so a view of the wrong
     * type fails with ClassCastException at the assignment.
     */
    private <T extends View> T findViewByName(String id) {
        int resId = getContext().getResources().getIdentifier(id, "id", getContext().getPackageName());
        return super.findViewById(resId);
    }

}
