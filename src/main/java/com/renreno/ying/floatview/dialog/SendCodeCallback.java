/*
 * Reports the core plugin's reply to an SMS-code request from BindSendCodeListener, showing toasts
 * through that listener's dialog.
 */
package com.renreno.ying.floatview.dialog;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;

final class SendCodeCallback implements HttpsClient.Callback {
    final BindSendCodeListener listener;

    SendCodeCallback(BindSendCodeListener bindSendCodeListener) {
        listener = bindSendCodeListener;
    }

    @Override
    public void onData(String data, Object obj) {
        // Success leaves the countdown running.
        Log.d("u8sdk-BindDialog", "sendCode: " + listener.dialog.phoneNumber);
        listener.dialog.showToast("发送成功");

    }

    @Override
    public void onResult(int code, String message) {
        Log.d("u8sdk-BindDialog", "onFail: " + message);
        // Every failure calls the countdown's onFinish directly, before any toast.
        listener.dialog.countDownTimer.onFinish();

        // Status codes 116, 109 and 117 each get their own message, and any other code gets a
        // generic send-failure toast.
        if (code == 116) {
            listener.dialog.showToast("频率控制，请求过多");
        } else {
            if (code == 109) {
                listener.dialog.showToast("手机号已绑定，请更换手机号");
            } else {
                if (code == 117) {
                    listener.dialog.showToast("帐号非法，不符合规则");
                } else {
                    listener.dialog.showToast("验证码发送失败");
                }
            }
        }

    }
}
