/*
 * Keeps RegisterDialog.userId equal to the account field's text after every edit, so validation
 * and submitRegister read the latest input without going to the view; the other hooks are empty.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterAccountTextWatcher
        implements TextWatcher {
    RegisterAccountTextWatcher(RegisterDialog dialog) {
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
        this.dialog.userId = s.toString();
    }

    final RegisterDialog dialog;
}
