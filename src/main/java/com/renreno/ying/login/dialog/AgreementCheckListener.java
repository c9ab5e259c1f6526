package com.renreno.ying.login.dialog;

import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneRegisterDialog dialog;

    AgreementCheckListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.dialog.agreed = isChecked;
    }
}
