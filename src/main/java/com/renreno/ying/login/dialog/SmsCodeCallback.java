/*
 * Result handler for an SMS verification code request from FixPasswdDialog. Success shows a toast
 * saying the code was sent. Failure ends the dialog's countdown and shows a toast chosen by error
 * code.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;

final class SmsCodeCallback implements HttpsClient.Callback {
	final FixPasswdDialog dialog;
	
	SmsCodeCallback(FixPasswdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onData(String url, Object object) {

		Log.d(FixPasswdDialog.TAG, "onSuccess: ");
		Toast.makeText(dialog.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(int code, String msg) {
		Log.d(FixPasswdDialog.TAG, "onFail: " + msg);
		// Invoked directly, so the dialog's finish handling runs now instead of when the countdown
		// ends.
		dialog.countDownTimer.onFinish();
		// Codes 116, 109 and 117 get specific messages; any other code gets the generic
		// send-failure toast.
		if (code == 116) {
			Toast.makeText(dialog.context, "频率控制，请求过多", Toast.LENGTH_SHORT).show();
        } else if (code == 109) {
        	Toast.makeText(dialog.context, "手机号已绑定，请更换手机号", Toast.LENGTH_SHORT).show();
		} else if (code == 117) {
			Toast.makeText(dialog.context, "帐号非法，不符合规则", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(dialog.context, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}
	}

}
