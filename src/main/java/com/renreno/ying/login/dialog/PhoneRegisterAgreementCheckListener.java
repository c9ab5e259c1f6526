/*
 * Mirrors the agreement checkbox into PhoneRegisterDialog.agreed, the flag
 * PhoneRegisterClickListener checks before it submits a registration.
 */
package com.renreno.ying.login.dialog;

import android.widget.CompoundButton;

final class PhoneRegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneRegisterDialog dialog;

    PhoneRegisterAgreementCheckListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.dialog.agreed = isChecked;
    }
}
