/*
 * One-shot countdown to 22:00. Its tick callback does nothing, and finishing starts a single
 * NightReportThread.
 */
package com.renreno.ying.login.playtime;

import android.os.CountDownTimer;
import android.util.Log;

final class NightTimer extends CountDownTimer {
    final PlayTimeLimiter owner;

    NightTimer(PlayTimeLimiter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Log.d(this.owner.tag, "开始防沉迷十点踢人 onFinish: ");
        // The report runs on a new thread, so the timer callback returns at once.
        new NightReportThread(this).start();
    }
}
