/*
 * Checks the guest dialog's verification code against SdkParam.Regular_code when the code field
 * loses focus, stores the result in codeValid and warns with a toast on a mismatch.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class BindCodeFocusListener implements View.OnFocusChangeListener
{
    final BindPhoneGuestDialog dialog;

    BindCodeFocusListener(final BindPhoneGuestDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        // Nothing is checked when focus is gained or the code is empty, so leaving a blank field
        // shows no warning.
        if (!b && this.dialog.code != null && this.dialog.code.length() > 0) {
            this.dialog.codeValid = Pattern.matches(SdkParam.Regular_code, this.dialog.code);
            if (!this.dialog.codeValid) {
                Toast.makeText(this.dialog.context, "验证码有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
