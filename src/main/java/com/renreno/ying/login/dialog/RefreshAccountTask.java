package com.renreno.ying.login.dialog;

final class RefreshAccountTask implements Runnable {
    final LoginCallback callback;

    RefreshAccountTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.saveAccount();
    }
}
