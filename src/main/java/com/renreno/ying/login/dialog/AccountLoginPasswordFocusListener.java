/*
 * Validates AccountLoginDialog's password when its field loses focus. The result goes into the
 * dialog's passwordValid flag, and a toast appears on a mismatch. Gaining focus only logs.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class AccountLoginPasswordFocusListener implements View.OnFocusChangeListener {
    AccountLoginDialog dialog;

    AccountLoginPasswordFocusListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            Log.d(AccountLoginDialog.TAG, "edit_password hasFocus");
        } else {
            // A null or empty password is skipped, so passwordValid keeps whatever value it had
            // before.
            if (dialog.password != null && dialog.password.length() > 0) {
                dialog.passwordValid = Pattern.matches(SdkParam.Regular_passwd, dialog.password);
                if (!dialog.passwordValid) {
                    Toast.makeText(dialog.context, "密码不合法规范", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
};
