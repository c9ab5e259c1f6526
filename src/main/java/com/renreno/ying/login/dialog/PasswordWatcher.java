/*
 * Mirrors password field edits into the dialog's password field and shows passwordVisibleView only
 * while that text is non-empty, hiding it with GONE when the field is cleared.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class PasswordWatcher implements TextWatcher {
    AccountLoginDialog dialog;

    PasswordWatcher(AccountLoginDialog dialog) {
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
        // LoginClickListener validates this copy, so it is updated on every edit, including a
        // delete down to an empty string.
        dialog.password = s.toString();
        Log.d(AccountLoginDialog.TAG, "afterTextChanged");
        if (!TextUtils.isEmpty(dialog.password)) {
            Log.d(AccountLoginDialog.TAG, "aaaa");
            dialog.passwordVisibleView.setVisibility(View.VISIBLE);
        } else {
            dialog.passwordVisibleView.setVisibility(View.GONE);
        }
    }
};
