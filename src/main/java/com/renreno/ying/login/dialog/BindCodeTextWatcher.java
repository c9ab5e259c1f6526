package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class BindCodeTextWatcher implements TextWatcher
{
    final BindPhoneGuestDialog dialog;

    BindCodeTextWatcher(final BindPhoneGuestDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        this.dialog.code = editable.toString();
    }
}
