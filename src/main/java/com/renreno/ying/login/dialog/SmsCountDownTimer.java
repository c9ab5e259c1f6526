/*
 * Drives BindPhoneDialog's send-SMS button during the code cooldown, showing the seconds left on
 * each tick. When the countdown ends, it re-enables the button and restores its text.
 */
package com.renreno.ying.login.dialog;

import android.os.CountDownTimer;

/**
 * 获取验证码本地倒计时
 */
final class SmsCountDownTimer extends CountDownTimer {
	final BindPhoneDialog dialog;

	SmsCountDownTimer(BindPhoneDialog dialog, long millisInFuture, long countDownInterval) {
		// The duration and tick interval are fixed at 60000 ms and 1000 ms, whatever arguments are
		// passed.
		super(60 * 1000, 1000);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division rounds down, so 59999 ms remaining shows as "59秒".
		dialog.sendSmsButton.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		dialog.countDownTimer.cancel();
		if (dialog.sendSmsButton != null) {
			dialog.sendSmsButton.setEnabled(true);
			dialog.sendSmsButton.setText("发送验证码");
		}
	}
}
