/*
 * Counts down the bind dialog's get-code button for 60000 ms in 1000 ms ticks, whatever values are
 * passed to the constructor.
 */
package com.renreno.ying.floatview.dialog;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {

    final BindPhoneDialog dialog;

    CodeCountDownTimer(BindPhoneDialog dialog, long millisInFuture, long countDownInterval) {
        super(60000, 1000);
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Shows whole seconds left, so 59400 ms becomes "59秒".
        dialog.getCodeButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public final void onFinish() {
        dialog.countDownTimer.cancel();
        if (dialog.getCodeButton != null) {
            dialog.getCodeButton.setEnabled(true);
            dialog.getCodeButton.setText("获取验证码");
        }
    }
}
