package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RegisterPasswordFocusListener
        implements View.OnFocusChangeListener {
    RegisterPasswordFocusListener(RegisterDialog paramRegisterDialog) {
        this.dialog = paramRegisterDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if ((!hasFocus) && (this.dialog.password != null) && (this.dialog.password.length() > 0)) {
            this.dialog.isPasswordValid = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.password);
            if (!this.dialog.isPasswordValid)
                Toast.makeText(this.dialog.context6, "密码不合法规范", Toast.LENGTH_SHORT).show();
        }
    }

    final RegisterDialog dialog;
}
