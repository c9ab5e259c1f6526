/*
 * Single click handler for FixPasswdDialog that branches on the clicked view. The fix button
 * validates phone, code and new password; if all pass, it sends the phone, the code and an MD5
 * digest of the password to the core plugin's updatePwd. The send button starts the countdown and
 * requests an "update" SMS, while the remaining buttons clear the phone, close the dialog or empty
 * the password.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;
import java.util.regex.Pattern;

final class FixPasswdClickListener implements View.OnClickListener {
    final FixPasswdDialog dialog;
    FixPasswdClickListener(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // All three flags are recomputed on each click from the strings the text watchers keep
        // current, so submitting does not depend on focus changes having fired.
        dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, dialog.phone);
        dialog.codeValid = Pattern.matches(SdkParam.Regular_code, dialog.code);
        dialog.passwordValid = Pattern.matches(SdkParam.Regular_userID_Register, dialog.newPassword);
        if (v == dialog.fixButton) {
            dialog.codeValid = Pattern.matches(SdkParam.Regular_code, dialog.code);
            if (dialog.codeValid && dialog.phoneValid && dialog.passwordValid) {
                HashMap<String, String> params = new HashMap<>();
                params.put("phoneNumber", dialog.phone);
                params.put("code", dialog.code);
                // Only the MD5 digest goes out as pwd; the plain text stays in the dialog for
                // PasswordUpdateCallback.
                String enPassword = CryptoUtil.digest(dialog.newPassword, "MD5");
                params.put("pwd", enPassword);
                ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
                core.updatePwd(params, new PasswordUpdateCallback(this));
            } else if (TextUtils.isEmpty(dialog.phone)) {
                Toast.makeText(dialog.context, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(dialog.newPassword)) {
                Toast.makeText(dialog.context, "请输入新密码", Toast.LENGTH_SHORT).show();
            } else if (!dialog.codeValid) {
                Toast.makeText(dialog.context, "请检查验证码", Toast.LENGTH_SHORT).show();
            } else if (!dialog.phoneValid) {
                Toast.makeText(dialog.context, "手机号为11位数字", Toast.LENGTH_SHORT).show();
            } else if (!dialog.passwordValid) {
                Toast.makeText(dialog.context, "6-18位，数字+字母组合", Toast.LENGTH_SHORT).show();
            }
        } else if (v == dialog.sendSmsButton) {
            dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, dialog.phone);
            if (dialog.phoneValid) {
                // The timer starts and the button is disabled before the request is sent, so
                // another SMS cannot be requested until FixPasswdTimer finishes and re-enables the
                // button.
                dialog.countDownTimer.start();
                dialog.sendSmsButton.setEnabled(false);
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "update");
                params.put("phoneNumber", dialog.phone);
                PluginFacade.sendSms(params, new SmsCodeCallback(dialog));
            } else {
                Toast.makeText(dialog.context, "手机号不正确", Toast.LENGTH_SHORT).show();
            }
        } else if (v == dialog.clearButton) {
            dialog.phone = "";
            dialog.phoneEdit.setText(dialog.phone);
        } else if (v == dialog.closeButton) {
            dialog.dismiss();
        } else if (v == dialog.passwordVisibleButton) {
            dialog.passwordEdit.setText("");
        }

    }

}
