/*
 * For BindPhoneDialog, validates codeText against SdkParam.Regular_code when the code field loses
 * focus, records the result in codeValid and shows a wrong-code toast on a mismatch. Empty or null
 * text is not checked.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class PhoneBindCodeFocusListener implements View.OnFocusChangeListener {
    final BindPhoneDialog dialog;

    PhoneBindCodeFocusListener(final BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        if (!b && this.dialog.codeText != null && this.dialog.codeText.length() > 0) {
            this.dialog.codeValid = Pattern.matches(SdkParam.Regular_code, this.dialog.codeText);
            if (!this.dialog.codeValid) {
                Toast.makeText(this.dialog.context, "验证码有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
