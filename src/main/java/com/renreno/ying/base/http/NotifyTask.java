package com.renreno.ying.base.http;

final class NotifyTask implements Runnable {
    final int mode;
    final HttpsClient.Callback reporter;
    final String key;
    final String value;

    NotifyTask(int mode, HttpsClient.Callback reporter, String key, String value) {
        this.mode = mode;
        this.reporter = reporter;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            this.reporter.onData(this.key, this.value);
        } else {
            this.reporter.onResult(this.mode, this.key);
        }
    }
}
