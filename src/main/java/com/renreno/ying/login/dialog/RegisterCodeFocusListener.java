/*
 * When the code field loses focus with a non-empty value, records in codeValid whether it matches
 * the code pattern and toasts on a mismatch.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RegisterCodeFocusListener implements View.OnFocusChangeListener {
    final PhoneRegisterDialog dialog;

    RegisterCodeFocusListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, a null code or an empty code leaves codeValid unchanged, so it keeps its
        // last value.
        if (hasFocus || this.dialog.code == null) {
            return;
        }
        if (this.dialog.code.length() > 0) {
            boolean matches = Pattern.matches(SdkParam.Regular_code, this.dialog.code);
            this.dialog.codeValid = matches;
            if (!matches) {
                Toast.makeText(this.dialog.context, "验证码有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
