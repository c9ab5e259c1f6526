/*
 * Keeps RegisterDialog.isAgreementChecked equal to the checkbox state. RegisterDialogClickListener
 * requires that flag before it lets a registration through.
 */
package com.renreno.ying.login.dialog;

import android.widget.CompoundButton;

final class RegisterAgreementCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    RegisterAgreementCheckListener(RegisterDialog registerDialog) {
        this.dialog = registerDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.dialog.isAgreementChecked = isChecked;
    }

    final RegisterDialog dialog;
}
