/*
 * When the phone field loses focus with a non-empty value, records in phoneValid whether it
 * matches the phone pattern and toasts on a mismatch.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final PhoneRegisterDialog dialog;

    RegisterPhoneFocusListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, a null phone or an empty phone leaves phoneValid unchanged, so it keeps
        // its last value.
        if (hasFocus || this.dialog.phone == null) {
            return;
        }
        if (this.dialog.phone.length() > 0) {
            boolean matches = Pattern.matches(SdkParam.Regular_phone, this.dialog.phone);
            this.dialog.phoneValid = matches;
            if (!matches) {
                Toast.makeText(this.dialog.context, "手机号有误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
