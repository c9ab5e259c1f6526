package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final PhoneRegisterDialog dialog;

    RegisterPasswordFocusListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus || this.dialog.password == null) {
            return;
        }
        if (this.dialog.password.length() > 0) {
            boolean matches = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.password);
            this.dialog.passwordValid = matches;
            if (!matches) {
                Toast.makeText(this.dialog.context, "密码不合法规范", 0).show();
            }
        }
    }
}
