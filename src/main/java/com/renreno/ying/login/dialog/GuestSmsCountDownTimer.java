/*
 * Drives the guest dialog's send-code cooldown, which runs for 60 seconds with one tick per
 * second. Each tick writes the remaining whole seconds onto the button, and the end re-enables it
 * with its original label.
 */
package com.renreno.ying.login.dialog;

import android.os.CountDownTimer;

final class GuestSmsCountDownTimer extends CountDownTimer {
    final BindPhoneGuestDialog dialog;

    GuestSmsCountDownTimer(final BindPhoneGuestDialog dialog, final long millisInFuture, final long countDownInterval) {
        super(60000L, 1000L);
        this.dialog = dialog;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Integer division floors, so 59,400 ms left shows "59秒".
        this.dialog.sendSmsButton.setText(millisUntilFinished / 1000L + "秒");
    }

    @Override
    public final void onFinish() {
        // reset() and BindSendCodeCallback also call onFinish directly, so it cancels the running
        // timer first to keep later ticks from overwriting the label.
        this.dialog.smsTimer.cancel();
        if (this.dialog.sendSmsButton != null) {
            this.dialog.sendSmsButton.setEnabled(true);
            this.dialog.sendSmsButton.setText("发送验证码");
        }
    }
}
