/*
 * Shows a full-screen translucent prompt that urges the player to bind a phone, with bind, cancel
 * and no-more-tips buttons. All three buttons go to one shared BindPhonePromptClickListener. The
 * layout and view ids are looked up by resource name at run time, not through R constants. The
 * constructor sets the layout, onCreate wires the buttons, and setTipType chooses the message
 * text.
 */
package com.renreno.ying.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint({"HandlerLeak"})
public final class BindPhonePromptDialog extends Dialog {
    // Public and mutable, and BindPhonePromptClickListener logs with it.
    public static String tag = "TAG";
    Button bindButton;
    Button cancelButton;
    View.OnClickListener clickListener;
    Context context;
    View contentView;
    Button noTipButton;
    TextView tipView;
    // 2 asks to bind a phone to the account and 3 is the guest-account prompt.
    // BindPhonePromptClickListener reads this to pick which bind page to open.
    int tipType;

    public BindPhonePromptDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.tipType = 2;
        this.clickListener = new BindPhonePromptClickListener(this);
        this.context = context;
        // getIdentifier returns 0 when the app package has no layout with this name, and then no
        // content view is set.
        int resid = context.getResources().getIdentifier("yingsdk_game_login_bind_phone_toast_dialog", "layout", context.getPackageName());
        if (resid != 0) {
            this.contentView = View.inflate(context, resid, null);
            setContentView(this.contentView);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are only found here, so the listener's identity checks can match only after
        // the dialog has been created.
        this.cancelButton = (Button) findViewByName("yingsdk_dialog_ying_btn_cancel");
        this.cancelButton.setOnClickListener(this.clickListener);
        this.tipView = (TextView) findViewByName("yingsdk_dialog_ying_bind_phone_toast_tip");
        this.bindButton = (Button) findViewByName("yingsdk_dialog_ying_btn_bind");
        this.bindButton.setOnClickListener(this.clickListener);
        this.noTipButton = (Button) findViewByName("yingsdk_dialog_ying_btn_notips");
        this.noTipButton.setOnClickListener(this.clickListener);
    }

    // tipView is assigned in onCreate, so the dialog must be created before this runs. Values
    // other than 2 and 3 are stored but leave the text unchanged.
    public final void setTipType(int tipType) {
        this.tipType = tipType;
        if (tipType == 2) {
            this.tipView.setText("亲爱的玩家,您的账号未绑定手机，建议尽快绑定手机账号，以保护您的游戏财产安全。");
        } else if (tipType == 3) {
            this.tipView.setText("亲爱的玩家,您正在使用游客账号登陆，建议尽快绑定手机账号，避免可能丢失。");
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // Returning true consumes every key, so only Back has any effect, and it dismisses the
        // dialog.
        return true;
    }

    private View findViewByName(String name) {
        return super.findViewById(getContext().getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }
}
