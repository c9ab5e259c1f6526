/*
 * Handles every button tap in BindPhoneDialog by comparing the tapped view with the dialog's
 * fields. It reads the dialog's current phone, code, account and bindState. A bind tap or an SMS
 * tap is turned into a parameter map and sent through PluginFacade, with callbacks that receive
 * this listener. The clear button resets the phone field. Close dismisses the dialog, and the tips
 * text forwards to the dialog. Invalid or missing input only produces a toast and sends nothing.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;
import java.util.regex.Pattern;

final class PhoneBindClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    PhoneBindClickListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both flags are recomputed from the current text on every tap, so they reflect the latest
        // input whichever view was tapped.
        this.dialog.codeValid = Pattern.matches(SdkParam.Regular_code, this.dialog.codeText);
        this.dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, this.dialog.phone);
        if (view == this.dialog.clearButton) {
            this.dialog.phone = "";
            this.dialog.phoneEdit.setText(this.dialog.phone);
        } else if (view == this.dialog.bindButton) {
            // A bindState of 1 skips all checks and falls through to the already-verified toast
            // below.
            if (this.dialog.bindState != 1) {
                // Checks run in a fixed order, so only the first problem is reported: empty phone,
                // then empty code, then bad code, then bad phone.
                if (this.dialog.phoneValid && this.dialog.codeValid) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phoneNumber", this.dialog.phone);
                    params.put("code", this.dialog.codeText);
                    params.put("userID", this.dialog.account);
                    // The returns keep execution from reaching the already-verified toast shared
                    // by the bindState branch.
                    PluginFacade.bindPhone(params, new BindPhoneCallback(this));
                    return;
                } else if (TextUtils.isEmpty(this.dialog.phone)) {
                    Toast.makeText(this.dialog.context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(this.dialog.codeText)) {
                    Toast.makeText(this.dialog.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!this.dialog.codeValid) {
                    Toast.makeText(this.dialog.context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!this.dialog.phoneValid) {
                    Toast.makeText(this.dialog.context, "手机号为11位数字", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    return;
                }
            }
            Toast.makeText(this.dialog.context, "已经过手机号验证,无需再绑定", Toast.LENGTH_SHORT).show();
        } else if (view == this.dialog.sendSmsButton) {
            if (this.dialog.bindState != 1) {
                if (this.dialog.phoneValid) {
                    // The countdown starts and the button is disabled before the request is sent,
                    // so further taps are blocked until something re-enables the button.
                    this.dialog.countDownTimer.start();
                    this.dialog.sendSmsButton.setEnabled(false);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "bind");
                    params.put("phoneNumber", this.dialog.phone);
                    PluginFacade.sendSms(params, new SendCodeCallback(this));
                    return;
                }
                Toast.makeText(this.dialog.context, "手机号为11位数字", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.dialog.context, "已经过手机号验证,无需再绑定", Toast.LENGTH_SHORT).show();
        } else if (view == this.dialog.closeButton) {
            this.dialog.dismiss();
        } else if (view == this.dialog.tipsText) {
            this.dialog.onTipsClicked();
        }
    }
}
