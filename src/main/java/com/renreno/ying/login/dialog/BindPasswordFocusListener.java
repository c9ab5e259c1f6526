/*
 * Checks the password typed into the guest bind-phone dialog when its field loses focus, stores
 * the result in the owner's passwordValid and shows a short toast if the check fails.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class BindPasswordFocusListener implements View.OnFocusChangeListener {
    final BindPhoneGuestDialog owner;

    BindPasswordFocusListener(BindPhoneGuestDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // This runs only on focus loss with a non-empty password, so an empty field leaves
        // passwordValid at its last value.
        if (!hasFocus && this.owner.password != null && this.owner.password.length() > 0) {
            this.owner.passwordValid = Pattern.matches(SdkParam.Regular_passwd, this.owner.password);
            if (!this.owner.passwordValid) {
                Toast.makeText(this.owner.context, "密码不符合规范", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
