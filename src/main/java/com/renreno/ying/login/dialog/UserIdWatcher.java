/*
 * Keeps the dialog's userId field equal to the user id text after each edit. LoginClickListener
 * and UserIdFocusListener read that field instead of the input view.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class UserIdWatcher implements TextWatcher {
    AccountLoginDialog dialog;

    UserIdWatcher(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.userId = s.toString();
    }
};
