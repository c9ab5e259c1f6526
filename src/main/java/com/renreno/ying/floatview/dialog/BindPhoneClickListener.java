/*
 * When the bind button is clicked, this listener reads the bind-phone form and validates it
 * through the dialog. If the form passes, it sends a bind request to the core plugin with a
 * BindPhoneCallback, which reports the outcome back to the same dialog.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.SignUtils;
import com.renreno.ying.base.util.UserSpStore;

import java.util.HashMap;

final class BindPhoneClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    BindPhoneClickListener(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onClick(View view) {
        // The inputs are copied into dialog fields first because checkParams receives them from
        // there, and BindPhoneCallback later reads phoneNumber from the dialog.
        this.dialog.phoneNumber = this.dialog.phoneInput.getText().toString();
        this.dialog.codeValue = this.dialog.codeInput.getText().toString();
        this.dialog.passwordValue = this.dialog.passwordInput.getText().toString();
        if (this.dialog.checkParams(this.dialog.phoneNumber, this.dialog.codeValue, this.dialog.passwordValue)) {
            String phone = this.dialog.phoneNumber;
            String code = this.dialog.codeValue;
            String password = this.dialog.passwordValue;
            BindPhoneCallback callback = new BindPhoneCallback(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("phoneNumber", phone);
            params.put("code", code);
            params.put("userID", UserSpStore.getUserId());
            // Only the password is MD5-digested before sending, and the user ID comes from local
            // storage rather than the form.
            params.put("pwd", SignUtils.digest(password, "MD5"));
            ((ICore) PluginManager.getDefault(null).findPlugin("core")).bindPhone(params, callback);
        }
    }
}
