/*
 * Turns results delivered as messages into toasts for the register dialog. what 0 carries a
 * register result, where ret 113 means the account exists. what 1 carries an SMS result: it resets
 * the send-code countdown, and ret 116 and 109 get their own messages. Other codes show the
 * bundle's msgdata. Messages without data, or with any other what, do nothing.
 */
package com.renreno.ying.login.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterHandler extends Handler {
    final PhoneRegisterDialog dialog;

    RegisterHandler(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message != null) {
            Bundle data = message.getData();
            // This branch takes every message other than a register result that has data; only an
            // SMS result with data goes on.
            if (message.what != 0 || data == null) {
                if (message.what == 1 && data != null) {
                    int ret = data.getInt("ret");
                    // The countdown is reset before the ret check, so every SMS result re-enables
                    // the send button.
                    this.dialog.countDownTimer.onFinish();
                    if (ret == 116) {
                        Toast.makeText(this.dialog.context, "频率控制，请求过多", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (ret == 109) {
                        Toast.makeText(this.dialog.context, "手机号已绑定，请更换手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(this.dialog.context, data.getString("msgdata"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            }
            int ret = data.getInt("ret");
            if (ret == 113) {
                Toast.makeText(this.dialog.context, "账号已存在", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.dialog.context, data.getString("msgdata"), Toast.LENGTH_SHORT).show();
        }
    }
}
