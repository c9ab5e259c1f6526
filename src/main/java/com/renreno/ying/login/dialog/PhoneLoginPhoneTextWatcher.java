/*
 * Copies the phone field's text into PhoneLoginDialog.phoneNumber after every edit.
 * PhoneLoginPhoneFocusListener then validates and looks up the latest input without reading the
 * view.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneLoginPhoneTextWatcher implements TextWatcher {
    final PhoneLoginDialog dialog;

    PhoneLoginPhoneTextWatcher(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.phoneNumber = s.toString();
    }
}
