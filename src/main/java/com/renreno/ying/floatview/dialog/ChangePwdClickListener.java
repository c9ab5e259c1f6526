/*
 * When confirm is clicked, this listener collects the three password fields and validates them
 * with ChangePwdDialog.checkPwd. It then sends MD5 digests to the core plugin's changePwd with a
 * ChangePwdCallback bound to this listener.
 */
package com.renreno.ying.floatview.dialog;

import android.util.Log;
import android.view.View;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.SignUtils;

import java.util.HashMap;

final class ChangePwdClickListener implements View.OnClickListener {
    final ChangePwdDialog dialog;

    ChangePwdClickListener(ChangePwdDialog changePwdDialog) {
        dialog = changePwdDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.oldPwd = this.dialog.oldPwdInput.getText().toString();
        this.dialog.newPwd = this.dialog.newPwdInput.getText().toString();
        this.dialog.repeatPwd = this.dialog.repeatPwdInput.getText().toString();
        // Nothing is sent when checkPwd fails, because it has already toasted the reason.
        if (this.dialog.checkPwd(this.dialog.oldPwd, this.dialog.newPwd, this.dialog.repeatPwd)) {
            String oldPassword = this.dialog.oldPwd;
            String newPassword = this.dialog.newPwd;
            ChangePwdCallback callback = new ChangePwdCallback(this);
            Log.d("FloatContact", "changePwd");
            HashMap<String, String> params = new HashMap<>();
            params.put("oldPassword", SignUtils.digest(oldPassword, "MD5"));
            // Both password and repassword carry the new password's digest. The repeat field is
            // only compared locally in checkPwd, so at this point it always equals the new
            // password.
            params.put("password", SignUtils.digest(newPassword, "MD5"));
            params.put("repassword", SignUtils.digest(newPassword, "MD5"));
            ((ICore) PluginManager.getDefault(null).findPlugin("core")).changePwd(params, callback);
        }
    }
}
