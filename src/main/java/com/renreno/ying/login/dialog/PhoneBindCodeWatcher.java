/*
 * Copies the code field's text into BindPhoneDialog's codeText after each edit, and
 * PhoneBindCodeFocusListener validates that string. The before-change and on-change hooks do
 * nothing because only the final text is needed.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneBindCodeWatcher implements TextWatcher {
    final BindPhoneDialog dialog;

    PhoneBindCodeWatcher(final BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        this.dialog.codeText = editable.toString();
    }
}
