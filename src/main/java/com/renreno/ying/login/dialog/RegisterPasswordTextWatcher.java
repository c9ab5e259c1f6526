/*
 * Copies each edit of a register password field into the owning dialog and shows that dialog's
 * password-visibility control only while the password is non-empty.
 */
package com.renreno.ying.login.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

/**
 * Serves both register dialogs; the constructor used decides which one, the other field stays null.
 */
final class RegisterPasswordTextWatcher implements TextWatcher {
    final PhoneRegisterDialog dialog;
    final RegisterDialog dialog2;

    RegisterPasswordTextWatcher(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
        this.dialog2 = null;
    }

    RegisterPasswordTextWatcher(RegisterDialog dialog) {
        this.dialog = null;
        this.dialog2 = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A non-null dialog2 selects RegisterDialog, whose control is passVisibleButton; the
        // return keeps the PhoneRegisterDialog code below from running.
        if (this.dialog2 != null) {
            this.dialog2.password = editable.toString();
            Log.d(RegisterDialog.logTag, "afterTextChanged");

            // Emptying the field, for example through setText(""), hides the control again with
            // GONE, so it takes no layout space.
            if (!TextUtils.isEmpty(this.dialog2.password)) {
                Log.d(RegisterDialog.logTag, "aaaa");
                this.dialog2.passVisibleButton.setVisibility(View.VISIBLE);
            } else {
                this.dialog2.passVisibleButton.setVisibility(View.GONE);
            }
            return;
        }
        // For PhoneRegisterDialog the control is passwordVisibleIcon, which onCreate also wires to
        // the shared click listener.
        this.dialog.password = editable.toString();
        Log.d(PhoneRegisterDialog.TAG, "afterTextChanged");
        if (TextUtils.isEmpty(this.dialog.password)) {
            this.dialog.passwordVisibleIcon.setVisibility(View.GONE);
            return;
        }
        Log.d(PhoneRegisterDialog.TAG, "aaaa");
        this.dialog.passwordVisibleIcon.setVisibility(View.VISIBLE);
    }
}
