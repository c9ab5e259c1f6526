/*
 * Countdown for FixPasswdDialog's send-code button: each tick shows the seconds left, and
 * finishing re-enables the button with its original text.
 */
package com.renreno.ying.login.dialog;

import android.os.CountDownTimer;

/**
 * 修改密码时发送验证码的倒计时
 */
final class FixPasswdTimer extends CountDownTimer {
    final FixPasswdDialog dialog;
    FixPasswdTimer(FixPasswdDialog dialog, long millisInFuture, long countDownInterval) {
        super(60000L, 1000L);
        this.dialog = dialog;
    }
    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates: 59500 ms left shows 59秒.
        dialog.sendSmsButton.setText(millisUntilFinished / 1000L + "秒");
    }
    @Override
    public final void onFinish() {
        // resetFields also calls onFinish directly, so the timer is cancelled here too. The null
        // check covers a dialog whose views were never bound.
        dialog.countDownTimer.cancel();
        if (dialog.sendSmsButton != null) {
            dialog.sendSmsButton.setEnabled(true);
            dialog.sendSmsButton.setText("发送验证码");
        }
    }
}
