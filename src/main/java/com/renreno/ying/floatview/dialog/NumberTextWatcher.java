package com.renreno.ying.floatview.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberTextWatcher implements TextWatcher {

    final RealNameDialog dialog;

    NumberTextWatcher(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        dialog.idCardNo = editable.toString();
    }


}
