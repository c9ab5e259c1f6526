/*
 * Copies the phone field's text into FixPasswdDialog.phone after every edit, so validation and
 * requests use the dialog field. The other two callbacks are left empty.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
    final FixPasswdDialog dialog;
    PhoneTextWatcher(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.phone = s.toString();
    }
}
