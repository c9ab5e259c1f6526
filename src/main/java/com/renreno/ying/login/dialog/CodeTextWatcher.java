package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher {
    final FixPasswdDialog dialog;
    CodeTextWatcher(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.code = s.toString();
    }
}
