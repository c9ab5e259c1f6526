/*
 * Copies the guest bind dialog's password field into owner.password after every edit, and shows
 * the password-visibility view only while the field holds text.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class BindPasswordTextWatcher implements TextWatcher {
    final BindPhoneGuestDialog owner;

    BindPasswordTextWatcher(BindPhoneGuestDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is stored on every edit, so the focus listener checks the latest input without
        // reading the view itself.
        this.owner.password = s.toString();
        Log.d(BindPhoneGuestDialog.TAG, "afterTextChanged");
        if (TextUtils.isEmpty(this.owner.password)) {
            // An empty field hides the toggle, and GONE lets it take up no space.
            this.owner.passVisibleView.setVisibility(View.GONE);
            return;
        }
        Log.d(BindPhoneGuestDialog.TAG, "aaaa");
        // Any non-empty text, even a single character, makes the toggle visible again.
        this.owner.passVisibleView.setVisibility(View.VISIBLE);
    }
}
