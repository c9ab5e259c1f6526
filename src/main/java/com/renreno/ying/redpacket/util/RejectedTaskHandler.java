/*
 * Logs a task the pool refuses and drops it, so that request's callback never runs.
 */
package com.renreno.ying.redpacket.util;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler{
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.w(HttpsRequest.TAG,"reject runnable " + r);
    }

}
