/*
 * One click handler is shared by every button of BindPhoneGuestDialog, and it tells them apart by
 * comparing the clicked view with the dialog's widget fields. It reads the phone, code and
 * password strings that the dialog's text watchers keep current and checks them against the
 * SdkParam patterns. It then starts either an SMS-code request or the bind request through
 * PluginFacade, and BindSendCodeCallback or BindCallback handles the reply.
 */
package com.renreno.ying.login.dialog;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;
import java.util.regex.Pattern;

final class BindClickListener implements View.OnClickListener {
    final BindPhoneGuestDialog dialog;

    BindClickListener(final BindPhoneGuestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // The three validity flags are recomputed on every click, whichever button it was, so
        // values left by the focus listeners never decide a submit.
        this.dialog.codeValid = Pattern.matches(SdkParam.Regular_code, this.dialog.code);
        this.dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, this.dialog.phone);
        this.dialog.passwordValid = Pattern.matches(SdkParam.Regular_passwd, this.dialog.password);
        if (view == this.dialog.clearButton) {
            // Setting the text also runs BindPhoneTextWatcher, which writes the same empty string
            // back into phone.
            this.dialog.phone = "";
            this.dialog.phoneEdit.setText(this.dialog.phone);
        }
        else if (view == this.dialog.bindButton) {
            // A bindState of 1 blocks both binding and sending codes with the already-verified
            // message.
            if (this.dialog.bindState != 1) {
                if (this.dialog.phoneValid && this.dialog.codeValid && this.dialog.passwordValid) {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("phoneNumber", this.dialog.phone);
                    hashMap.put("code", this.dialog.code);
                    hashMap.put("userID", this.dialog.userId);
                    // The password goes out through CryptoUtil.digest with "MD5" rather than as
                    // typed; the other three values are sent as entered.
                    hashMap.put("pwd", CryptoUtil.digest(this.dialog.password, "MD5"));
                    PluginFacade.bindPhone(hashMap, new BindCallback(this));
                }
                else if (TextUtils.isEmpty(this.dialog.phone)) {
                    Toast.makeText(this.dialog.context, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                else if (!this.dialog.codeValid) {
                    Toast.makeText(this.dialog.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(this.dialog.password)) {
                    Toast.makeText(this.dialog.context, "请输入密码", Toast.LENGTH_SHORT).show();
                }
                else if (!this.dialog.passwordValid) {
                    Toast.makeText(this.dialog.context, "密码为6-18位，数字字母组合", Toast.LENGTH_SHORT).show();
                }
                else if (!this.dialog.phoneValid) {
                    Toast.makeText(this.dialog.context, "手机号为11位数字", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this.dialog.context, "已经过手机号验证,无需再绑定", Toast.LENGTH_SHORT).show();
            }
        }
        else if (view == this.dialog.sendSmsButton) {
            if (this.dialog.bindState != 1) {
                if (this.dialog.phoneValid) {
                    // The countdown starts and the button is disabled before the request goes out,
                    // so repeated taps cannot resend. On failure, BindSendCodeCallback unlocks the
                    // button by calling the timer's onFinish.
                    this.dialog.smsTimer.start();
                    this.dialog.sendSmsButton.setEnabled(false);
                    final HashMap<String, String> hashMap2 = new HashMap<String, String>();
                    hashMap2.put("action", "bind");
                    hashMap2.put("phoneNumber", this.dialog.phone);
                    PluginFacade.sendSms(hashMap2, new BindSendCodeCallback(this));
                }
                else {
                    Toast.makeText(this.dialog.context, "手机号为11位数字", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this.dialog.context, "已经过手机号验证,无需再绑定", Toast.LENGTH_SHORT).show();
            }
        }
        else if (view == this.dialog.closeButton) {
            this.dialog.dismiss();
        }
        else if (view == this.dialog.noTipsView) {
            // Confirming goes to BindConfirmNoRemindListener, which records the no-tips flag with
            // a timestamp and closes this bind dialog as well.
            new AlertDialog.Builder(this.dialog.context).setMessage("确定本日不再提示？").setPositiveButton("确定", new BindConfirmNoRemindListener(this.dialog)).setNegativeButton("取消", new RemindCancelListener(this.dialog)).show();
        }
        else if (view == this.dialog.passVisibleView) {
            this.dialog.passwordEdit.setText("");
        }
    }
}
