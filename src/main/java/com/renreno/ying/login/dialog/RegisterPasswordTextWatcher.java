package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

final class RegisterPasswordTextWatcher implements TextWatcher {
    final PhoneRegisterDialog dialog;

    RegisterPasswordTextWatcher(PhoneRegisterDialog dialog) {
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
        this.dialog.password = editable.toString();
        Log.d(PhoneRegisterDialog.TAG, "afterTextChanged");
        if (TextUtils.isEmpty(this.dialog.password)) {
            this.dialog.passwordVisibleIcon.setVisibility(8);
            return;
        }
        Log.d(PhoneRegisterDialog.TAG, "aaaa");
        this.dialog.passwordVisibleIcon.setVisibility(0);
    }
}
