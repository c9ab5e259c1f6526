/*
 * Copies the new-password text into FixPasswdDialog.newPassword after each edit. The password
 * button is visible only while that text is non-empty, and it becomes GONE whenever the field is
 * emptied, whether by typing, by the button itself or by resetFields.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {
    final FixPasswdDialog dialog;
    PasswordTextWatcher(FixPasswdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.newPassword = s.toString();
        Log.d(FixPasswdDialog.TAG, "afterTextChanged");
        if (!TextUtils.isEmpty(dialog.newPassword)) {
            Log.d(FixPasswdDialog.TAG, "aaaa");
            dialog.passwordVisibleButton.setVisibility(View.VISIBLE);
        } else {
            dialog.passwordVisibleButton.setVisibility(View.GONE);
        }
    }
}
