/*
 * Countdown for the register dialog's send-code button: it shows the remaining seconds each tick
 * and re-enables the button when finished.
 */
package com.renreno.ying.login.dialog;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

final class RegisterCountDownTimer extends CountDownTimer {
    final PhoneRegisterDialog dialog;

    RegisterCountDownTimer(PhoneRegisterDialog dialog, long millisInFuture, long countDownInterval) {
        super(TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors, so 59400 ms left shows as 59秒.
        this.dialog.sendSmsButton.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public final void onFinish() {
        // Cancels the dialog's timer, so calling onFinish directly also stops any countdown still
        // running.
        this.dialog.countDownTimer.cancel();
        // Guards against onFinish running before onCreate has looked up the button.
        if (this.dialog.sendSmsButton != null) {
            this.dialog.sendSmsButton.setEnabled(true);
            this.dialog.sendSmsButton.setText("发送验证码");
        }
    }
}
