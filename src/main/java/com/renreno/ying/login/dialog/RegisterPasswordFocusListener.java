/*
 * Checks a register password on blur against the register pattern, storing the result in the
 * owning dialog's flag and toasting on a mismatch.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

/**
 * Serves both register dialogs; the constructor used decides which one, the other field stays null.
 */
final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final PhoneRegisterDialog dialog;
    final RegisterDialog dialog2;

    RegisterPasswordFocusListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
        this.dialog2 = null;
    }

    RegisterPasswordFocusListener(RegisterDialog dialog) {
        this.dialog = null;
        this.dialog2 = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // A non-null dialog2 means this instance serves RegisterDialog; that branch always
        // returns, so the code below runs only for PhoneRegisterDialog.
        if (this.dialog2 != null) {
            // The check runs only on focus loss with a non-empty password; otherwise
            // isPasswordValid keeps its earlier value.
            if ((!hasFocus) && (this.dialog2.password != null) && (this.dialog2.password.length() > 0)) {
                this.dialog2.isPasswordValid = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog2.password);
                if (!this.dialog2.isPasswordValid)
                    Toast.makeText(this.dialog2.context, "密码不合法规范", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Same rule for PhoneRegisterDialog: gaining focus, a null password or an empty password
        // leaves passwordValid unchanged.
        if (hasFocus || this.dialog.password == null) {
            return;
        }
        if (this.dialog.password.length() > 0) {
            boolean matches = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.password);
            this.dialog.passwordValid = matches;
            if (!matches) {
                Toast.makeText(this.dialog.context, "密码不合法规范", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
