package com.renreno.ying.login.dialog;

final class ForceLogoutRunnable implements Runnable {
    final OnlineLimitDialog dialog;

    ForceLogoutRunnable(OnlineLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.forceOffline();
    }
}
