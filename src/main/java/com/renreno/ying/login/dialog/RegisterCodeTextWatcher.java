/*
 * Copies the code field's text into the dialog's code after every edit, so the focus listener and
 * request builders read the latest input.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterCodeTextWatcher implements TextWatcher {
    final PhoneRegisterDialog dialog;

    RegisterCodeTextWatcher(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs for programmatic setText too, such as in resetFields.
        this.dialog.code = editable.toString();
    }
}
