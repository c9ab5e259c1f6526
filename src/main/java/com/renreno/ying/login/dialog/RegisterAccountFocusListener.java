/*
 * Checks the account id against SdkParam.Regular_userID_Register when its field loses focus, and
 * stores the result in RegisterDialog.isUserIdValid.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RegisterAccountFocusListener
        implements View.OnFocusChangeListener {
    RegisterAccountFocusListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, or a null or empty id, skips the check. The flag then stays as it was and
        // no toast appears.
        if ((!hasFocus) && (this.dialog.userId != null) && (this.dialog.userId.length() > 0)) {
            this.dialog.isUserIdValid = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.userId);
            if (!this.dialog.isUserIdValid)
                Toast.makeText(this.dialog.context, "账号格式有误,应由6-18位数字和字母组合", Toast.LENGTH_SHORT).show();
        }
    }

    final RegisterDialog dialog;
}
