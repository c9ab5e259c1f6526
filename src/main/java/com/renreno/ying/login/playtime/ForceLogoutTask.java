/*
 * A Runnable, posted one second after a limit-reached response, that shows that response's message
 * in the limiter's tip dialog.
 */
package com.renreno.ying.login.playtime;

final class ForceLogoutTask implements Runnable {

    final PlayTimeCallback callback;
    final String message;

    ForceLogoutTask(PlayTimeCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.monitor.tipDialog.showMessage(message);
    }
}
