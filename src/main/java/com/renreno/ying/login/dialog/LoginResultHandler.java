/*
 * Shows login results from messages carrying what code 0, reading an int "ret" and a string
 * "msgdata" from the message bundle. Other what codes are ignored.
 */
package com.renreno.ying.login.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoginResultHandler extends Handler {
    final PhoneLoginDialog dialog;

    LoginResultHandler(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            Bundle data = msg.getData();
            int what = msg.what;
            switch (what) {
                case 0: {
                    if (data != null) {
                        int ret = data.getInt("ret");

                        // A ret of 111 shows the wrong-credentials toast and clears only the
                        // password. Any other ret shows the text the sender put in "msgdata".
                        if (ret == 111) {
                            Toast.makeText(dialog.context, "登录失败，用户名或密码错误",
                                    Toast.LENGTH_SHORT).show();
                            dialog.passwordEdit.setText("");
                        } else {
                            Toast.makeText(dialog.context,
                                    data.getString("msgdata"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    }
}
