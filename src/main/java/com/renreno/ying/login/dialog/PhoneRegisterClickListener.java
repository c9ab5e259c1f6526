/*
 * Handles the buttons of PhoneRegisterDialog: clearing the phone, registering, sending an SMS
 * code, closing, and emptying the password. Each click first recomputes the three validity flags
 * from the dialog's current phone, password and code, then acts on the view that was tapped.
 * Register and SMS requests go through PluginFacade, with callbacks bound to the same dialog.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;
import java.util.regex.Pattern;

final class PhoneRegisterClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    PhoneRegisterClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The flags are refreshed on every click, whichever view was tapped, and a null field
        // counts as invalid. The password is matched with Regular_userID_Register.
        this.dialog.phoneValid = this.dialog.phone != null && Pattern.matches(SdkParam.Regular_phone, this.dialog.phone);
        this.dialog.passwordValid = this.dialog.password != null && Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.password);
        this.dialog.codeValid = this.dialog.code != null && Pattern.matches(SdkParam.Regular_code, this.dialog.code);

        if (view == this.dialog.clearButton) {
            this.dialog.phone = "";
            this.dialog.phoneEdit.setText(this.dialog.phone);
        } else if (view == this.dialog.registerButton) {
            if (this.dialog.agreed) {
                // With the agreement accepted, one toast names the first problem in this order:
                // empty phone, empty code, empty password, bad phone, bad password, else bad code.
                // For example, a malformed phone with an empty code reports the missing code.
                if (!this.dialog.codeValid || !this.dialog.passwordValid || !this.dialog.phoneValid) {
                    if (TextUtils.isEmpty(this.dialog.phone)) {
                        Toast.makeText(this.dialog.context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(this.dialog.code)) {
                        Toast.makeText(this.dialog.context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(this.dialog.password)) {
                        Toast.makeText(this.dialog.context, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else if (!this.dialog.phoneValid) {
                        Toast.makeText(this.dialog.context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else if (!this.dialog.passwordValid) {
                        Toast.makeText(this.dialog.context, "密码为6-18位，数字字母组合", Toast.LENGTH_SHORT).show();
                    } else if (!this.dialog.codeValid || !this.dialog.passwordValid) {
                        Toast.makeText(this.dialog.context, "请检查验证码或密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "1");
                    params.put("phoneNumber", dialog.phone);
                    params.put("code", dialog.code);
                    // Only the MD5 digest of the password is sent, and type is fixed at "1".
                    params.put("pwd", CryptoUtil.digest(dialog.password, "MD5"));
                    PluginFacade.register(params, new RegisterCallback(dialog));
                }
            } else {
                Toast.makeText(this.dialog.context, "您还未同意Brightleaf服务协议", Toast.LENGTH_SHORT).show();
            }
        } else if (view == this.dialog.sendSmsButton) {
            if (this.dialog.phoneValid) {
                // The countdown starts and the button is disabled before the request goes out, so
                // repeat taps do nothing while it stays disabled. An invalid phone sends no
                // request.
                this.dialog.countDownTimer.start();
                this.dialog.sendSmsButton.setEnabled(false);
                this.dialog.sendSmsButton.setText("发送验证码");
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "register");
                params.put("phoneNumber", dialog.phone);
                PluginFacade.sendSms(params, new SendSmsCallback(dialog));
            } else {
                Toast.makeText(this.dialog.context, "手机号有误", Toast.LENGTH_SHORT).show();
            }
        } else if (view == this.dialog.closeButton) {
            this.dialog.dismiss();
        } else if (view == this.dialog.passwordVisibleIcon) {
            this.dialog.passwordEdit.setText("");
        }
    }
}
