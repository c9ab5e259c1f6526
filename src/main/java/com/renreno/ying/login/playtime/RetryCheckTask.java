/*
 * A Runnable that the callback posts 100 ms after a night report below the limit; it calls
 * startNightTimer with 8000 ms.
 */
package com.renreno.ying.login.playtime;

final class RetryCheckTask implements Runnable {

    final PlayTimeCallback callback;

    RetryCheckTask(PlayTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.monitor.startNightTimer(8 * 1000L);
    }
}
