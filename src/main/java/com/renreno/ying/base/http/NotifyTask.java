/*
 * Runnable that hands one finished request result to an HttpsClient.Callback when run: code 0
 * calls onData with msg and data, and any other code calls onResult with the code and msg.
 */
package com.renreno.ying.base.http;

final class NotifyTask implements Runnable {
    final int code;
    final HttpsClient.Callback callback;
    final String msg;
    final String data;

    NotifyTask(int code, HttpsClient.Callback callback, String msg, String data) {
        this.code = code;
        this.callback = callback;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.code == 0) {
            this.callback.onData(this.msg, this.data);
        } else {
            this.callback.onResult(this.code, this.msg);
        }
    }
}
