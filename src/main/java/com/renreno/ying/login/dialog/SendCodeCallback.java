/*
 * SMS-code reply handler for BindPhoneDialog, reached through PhoneBindClickListener's dialog
 * field. Success only confirms with a toast while the countdown keeps running. Failure ends the
 * countdown early through onFinish so the user can request again, then picks a message from the
 * error code.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;

final class SendCodeCallback implements HttpsClient.Callback {
    final PhoneBindClickListener listener;

    SendCodeCallback(final PhoneBindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onData(final String s, final Object o) {
        Log.d(BindPhoneDialog.TAG, "onSuccess: ");
        Toast.makeText(this.listener.dialog.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onResult(final int code, final String text) {
        Log.d(BindPhoneDialog.TAG, "onFail: " + text);
        this.listener.dialog.countDownTimer.onFinish();
        // Codes 116, 109 and 117 get the same too-many-requests, already-bound and invalid-account
        // messages as the guest flow; every other code falls back to a generic failure.
        if (code == 116) {
            Toast.makeText(this.listener.dialog.context, "频率控制，请求过多", Toast.LENGTH_SHORT).show();
        }
        else if (code == 109) {
            Toast.makeText(this.listener.dialog.context, "手机号已绑定，请更换手机号", Toast.LENGTH_SHORT).show();
        }
        else if (code == 117) {
            Toast.makeText(this.listener.dialog.context, "帐号非法，不符合规则", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this.listener.dialog.context, "验证码发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
