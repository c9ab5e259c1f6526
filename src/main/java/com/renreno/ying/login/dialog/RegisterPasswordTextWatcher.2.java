package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class RegisterPasswordTextWatcher
        implements TextWatcher {
    RegisterPasswordTextWatcher(RegisterDialog paramRegisterDialog) {
        this.dialog = paramRegisterDialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.dialog.password = s.toString();
        Log.d(RegisterDialog.logTag, "afterTextChanged");

        if (!TextUtils.isEmpty(this.dialog.password)) {
            Log.d(RegisterDialog.logTag, "aaaa");
            this.dialog.passVisibleButton.setVisibility(View.VISIBLE);
        } else {
            this.dialog.passVisibleButton.setVisibility(View.GONE);
        }
    }

    final RegisterDialog dialog;
}
