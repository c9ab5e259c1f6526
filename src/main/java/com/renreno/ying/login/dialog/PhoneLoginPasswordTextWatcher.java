/*
 * Copies each edit of the password field into PhoneLoginDialog.password, which
 * PhoneLoginPasswordFocusListener validates. It shows clearPasswordView only while that text is
 * non-empty.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class PhoneLoginPasswordTextWatcher implements TextWatcher {
    final PhoneLoginDialog dialog;

    PhoneLoginPasswordTextWatcher(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.password = s.toString();
        Log.d(PhoneLoginDialog.TAG, "afterTextChanged");
        // The text is copied before this check, so the visibility follows the current input. GONE
        // lets the hidden control take no layout space.
        if (!TextUtils.isEmpty(dialog.password)) {
            Log.d(PhoneLoginDialog.TAG, "aaaa");
            dialog.clearPasswordView.setVisibility(View.VISIBLE);
        } else {
            dialog.clearPasswordView.setVisibility(View.GONE);
        }
    }
}
