/*
 * Checks the new password in FixPasswdDialog when its field loses focus. A non-empty value is
 * matched against SdkParam.Regular_passwd, the result goes to passwordValid, and a toast appears
 * on mismatch. Null or empty input is skipped, and the click listener recomputes passwordValid on
 * every click.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final FixPasswdDialog dialog;
    PasswordFocusListener(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && dialog.newPassword != null && dialog.newPassword.length() > 0) {
            dialog.passwordValid = Pattern.matches(SdkParam.Regular_passwd, dialog.newPassword);
            if (!dialog.passwordValid) {
                Toast.makeText(dialog.context, "密码不符合规范", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
