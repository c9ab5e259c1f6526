/*
 * Validates the guest dialog's phone string against SdkParam.Regular_phone when the phone field
 * loses focus, saves the result in phoneValid and shows the 11-digit message on a mismatch.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class BindPhoneFocusListener implements View.OnFocusChangeListener
{
    final BindPhoneGuestDialog dialog;

    BindPhoneFocusListener(final BindPhoneGuestDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        // Gaining focus, a phone that is still null before any edit, or an empty one skips the
        // check.
        if (!b && this.dialog.phone != null && this.dialog.phone.length() > 0) {
            this.dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, this.dialog.phone);
            if (!this.dialog.phoneValid) {
                Toast.makeText(this.dialog.context, "手机号为11位数字", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
