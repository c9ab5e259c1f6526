/*
 * Logs any task the HttpsClient pool refuses; the task never runs, so its callback gets no notice.
 */
package com.renreno.ying.base.http;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskLogger implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.w(HttpsClient.TAG, "reject runnable " + r);
    }
}
