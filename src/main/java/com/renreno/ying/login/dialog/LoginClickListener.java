/*
 * Handles every button in the account login dialog, telling them apart by comparing the clicked
 * view with the dialog's button fields. Before that, it rechecks the stored user id and password
 * against the SDK patterns and updates the dialog's validity flags. A valid pair is sent to
 * PluginFacade.login with an AccountLoginCallback; otherwise a toast names the first problem
 * found.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;
import java.util.regex.Pattern;

final class LoginClickListener implements View.OnClickListener {
    AccountLoginDialog dialog;
	LoginClickListener(AccountLoginDialog dialog)
	{
		this.dialog = dialog;
	}
    @Override
    public final void onClick(View v) {
        // userId and password are the copies kept by the text watchers, so they hold the last
        // edit.
        dialog.userIdValid = Pattern.matches(SdkParam.Regular_userID, dialog.userId);

        // 匹配输入正则密码是否合法
        dialog.passwordValid = Pattern.matches(SdkParam.Regular_passwd, dialog.password);

        if (v == dialog.loginButton) {
            if (dialog.userIdValid && dialog.passwordValid) {

                Logger.debug(AccountLoginDialog.TAG, "YingAccount LoginRequest");
                HashMap<String, String> params = new HashMap<String, String>();
                // The request sends type as the fixed string 2, the user id, and the password
                // passed through CryptoUtil.digest with MD5, so the typed password itself is not
                // put in params.
                params.put("type", "2");
                params.put("userID", dialog.userId);
                params.put("pwd", CryptoUtil.digest(dialog.password, "MD5"));
                PluginFacade.login(params, new AccountLoginCallback(dialog));

            } else if (TextUtils.isEmpty(dialog.userId)) {
                Toast.makeText(dialog.context, "请输入用户名", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(dialog.password)) {
                Toast.makeText(dialog.context, "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (!dialog.userIdValid) {
                Toast.makeText(dialog.context, "用户名为6-18位，数字字母组合", Toast.LENGTH_SHORT).show();
            } else if (!dialog.passwordValid) {
                Toast.makeText(dialog.context, "密码为6-18位，数字字母组合", Toast.LENGTH_SHORT).show();
            }

        } else if (v == dialog.dropdownButton) {
            dialog.showAccountDropdown();
        } else if (v == dialog.closeButton) {
            Logger.debug(AccountLoginDialog.TAG, "button_close");
            dialog.dismiss();
            LoginManager.getInstance().getLoginUi().showLoginDialog();

        } else if (v == dialog.registerButton) {

            LoginManager.getInstance().getLoginUi().showRegisterDialog();
        } else if (v == dialog.forgetPwdButton) {
            LoginManager.getInstance().getLoginUi().showModifyPasswordDialog();

        } else if (v == dialog.passwordVisibleView) {
            dialog.passwordEdit.setText("");
        }
    }

};
