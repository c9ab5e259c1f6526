/*
 * On focus loss, checks PhoneLoginDialog's password against SdkParam.Regular_passwd. It stores the
 * outcome in passwordValid and shows a toast when the check fails.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class PhoneLoginPasswordFocusListener implements View.OnFocusChangeListener {
    final PhoneLoginDialog dialog;

    PhoneLoginPasswordFocusListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Null or empty input is not checked, so passwordValid is left as it was until text is
            // entered.
            if (dialog.password != null && dialog.password.length() > 0) {
                dialog.passwordValid = Pattern.matches(
                        SdkParam.Regular_passwd, dialog.password);
                if (!dialog.passwordValid)
                    Toast.makeText(dialog.context, "密码不合法规范",
                            Toast.LENGTH_SHORT).show();
            }
        }
    }
}
