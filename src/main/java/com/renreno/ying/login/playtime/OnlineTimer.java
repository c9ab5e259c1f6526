/*
 * Repeating timer that starts an OnlineReportThread on each tick.
 */
package com.renreno.ying.login.playtime;

import android.os.CountDownTimer;
import android.util.Log;

final class OnlineTimer extends CountDownTimer {
    final PlayTimeLimiter owner;

    OnlineTimer(PlayTimeLimiter owner, long millisInFuture, long countDownInterval) {
        // The super call fixes the duration at Long.MAX_VALUE and the interval at 120000 ms, which
        // is two minutes, whatever is passed in.
        super(Long.MAX_VALUE, 120000);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Log.d(this.owner.tag, "开始新的计时器进行在线时长上报 onTick: ");
        new OnlineReportThread(this).start();
    }

    @Override
    public final void onFinish() {
        // If the countdown ends, the owner starts a new timer so reporting goes on.
        this.owner.startOnlineTimer();
    }
}
