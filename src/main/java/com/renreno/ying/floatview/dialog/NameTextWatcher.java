/*
 * Copies the name field's text into dialog.realName after every edit, where the focus and submit
 * listeners validate it.
 */
package com.renreno.ying.floatview.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {


    final RealNameDialog dialog;

    NameTextWatcher(RealNameDialog dialog) {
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
        // Only afterTextChanged acts, and an emptied field stores an empty string, not null.
        dialog.realName = editable.toString();
    }
}
