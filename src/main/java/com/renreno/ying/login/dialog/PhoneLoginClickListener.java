/*
 * One listener is shared by every button of the phone login dialog and picks the action by
 * comparing the clicked view's identity with the dialog's fields. Before dispatching, each click
 * recomputes the dialog's phone and password validity flags against the SdkParam patterns. The
 * login button either starts requestLogin or shows one toast explaining why not. The other buttons
 * open the dropdown, switch to other login UI dialogs, or clear the password.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.LoginManager;

import java.util.regex.Pattern;

final class PhoneLoginClickListener implements View.OnClickListener {
    final PhoneLoginDialog dialog;

    PhoneLoginClickListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This runs on every click, not only on login, so the flags always reflect the dialog's
        // current phoneNumber and password strings.
        dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone, dialog.phoneNumber);
        dialog.passwordValid = Pattern.matches(SdkParam.Regular_passwd, dialog.password);

        if (v == dialog.loginButton) {
            if (dialog.phoneValid && dialog.passwordValid) {
                dialog.requestLogin();
            } else {
                // The checks run in a fixed order, so only the first problem is reported. For
                // example, an empty phone with a three-character password shows only "请输入手机号".
                if (TextUtils.isEmpty(dialog.phoneNumber)) {
                    Toast.makeText(dialog.context, "请输入手机号", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(dialog.password)) {
                    Toast.makeText(dialog.context, "请输入密码",
                            Toast.LENGTH_SHORT).show();
                } else if (!dialog.phoneValid) {
                    Toast.makeText(dialog.context, "手机号为11位数字",
                            Toast.LENGTH_SHORT).show();
                } else if (!dialog.passwordValid) {
                    Toast.makeText(dialog.context,
                            "密码为6-18位，数字、字母组合", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == dialog.dropdownButton) {
            dialog.showAccountDropdown();
        } else if (v == dialog.closeButton) {
            Logger.debug(PhoneLoginDialog.TAG, "button_close");
            // Closing this dialog returns to the main login dialog through the LoginManager's UI.
            dialog.dismiss();
            LoginManager.getInstance().getLoginUi().showLoginDialog();
        } else if (v == dialog.registerButton) {
            LoginManager.getInstance().getLoginUi().showPhoneRegisterDialog();
        } else if (v == dialog.forgotPasswordButton) {
            LoginManager.getInstance().getLoginUi().showModifyPasswordDialog();
        } else if (v == dialog.clearPasswordView) {
            dialog.passwordEdit.setText("");
        }
    }
}
