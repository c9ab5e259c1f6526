/*
 * Handles the register dialog's send-code reply: on success it logs and toasts; on failure it
 * resets the countdown and shows a message for the code.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;

final class SendSmsCallback implements HttpsClient.Callback {
    final PhoneRegisterDialog dialog;

    SendSmsCallback(final PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onData(final String msg, final Object data) {
        Log.d(PhoneRegisterDialog.TAG, "onSuccess: ");
        Toast.makeText(dialog.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(final int code, final String message) {
        // Resetting first re-enables the send-code button on any failure, so the user can request
        // again at once.
        dialog.countDownTimer.onFinish();
        // Codes 116 and 109 get fixed messages; any other code shows the server's message.
        if (code == 116) {
            Toast.makeText(dialog.context, "频率控制，请求过多", Toast.LENGTH_SHORT).show();
        }
        else if (code == 109) {
            Toast.makeText(dialog.context, "手机号已绑定，请更换手机号", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
