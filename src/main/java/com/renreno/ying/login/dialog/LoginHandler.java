/*
 * Turns login result messages into feedback in the account dialog. Only messages with what 0 and a
 * data bundle are read, and the bundle's ret code selects the response.
 */
package com.renreno.ying.login.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renreno.ying.login.LoginManager;

final class LoginHandler extends Handler {
    AccountLoginDialog dialog;
    LoginHandler(AccountLoginDialog dialog)
    {
    	this.dialog = dialog;
    }
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            Bundle data = msg.getData();
            if (msg.what == 0 && data != null) {
                int ret = data.getInt("ret");
                // Code 111 shows a wrong-credentials toast and clears the password; 112 reopens
                // the main login dialog; any other code shows the bundle's msgdata text.
                if (ret == 111) {
                    Toast.makeText(dialog.context, "登录失败，用户名或密码错误", Toast.LENGTH_SHORT).show();
                    dialog.passwordEdit.setText("");
                } else if (ret == 112) {
                    Toast.makeText(dialog.context, "登录失败，过期请使用账号密码重新登录",
                            Toast.LENGTH_SHORT).show();
                    LoginManager.getInstance().getLoginUi().showLoginDialog();
                } else {
                    String msgdata = data.getString("msgdata");
                    Toast.makeText(dialog.context, msgdata, Toast.LENGTH_SHORT).show();
                }
            }
        }

    };
}
