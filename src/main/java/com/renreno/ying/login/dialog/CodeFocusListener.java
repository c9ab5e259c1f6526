/*
 * Checks the verification code in FixPasswdDialog when its field loses focus. A non-empty code is
 * matched against SdkParam.Regular_code, the result goes to codeValid, and a toast appears on
 * mismatch. Null or empty input is skipped and leaves codeValid unchanged.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class CodeFocusListener implements View.OnFocusChangeListener {
    final FixPasswdDialog dialog;

    CodeFocusListener(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && dialog.code != null && dialog.code.length() > 0) {
            dialog.codeValid = Pattern.matches(SdkParam.Regular_code, dialog.code);
            if (!dialog.codeValid) {
                Toast.makeText(dialog.context, "验证码有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
