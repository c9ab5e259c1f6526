/*
 * Checks the phone number in FixPasswdDialog when its field loses focus. A non-empty value is
 * matched against SdkParam.Regular_phone, the result goes to phoneValid, and a toast appears on
 * mismatch. Null or empty input is skipped and leaves phoneValid unchanged.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    final FixPasswdDialog dialog;
    PhoneFocusListener(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && dialog.phone != null && dialog.phone.length() > 0) {
            dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, dialog.phone);
            if (!dialog.phoneValid) {
                Toast.makeText(dialog.context, "手机号有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
