/*
 * Posted onto LoginManager's handler by startOnlineReport; logs the running thread's name, then
 * starts PlayTimeLimiter with the app's current activity.
 */
package com.renreno.ying.login;

import android.util.Log;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.login.playtime.PlayTimeLimiter;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
final class OnlineReportTask implements Runnable {
    final LoginManager manager;

    @Override
    public final void run() {
        Log.d("YingLogic", Thread.currentThread().getName() + " --> 开始上报");
        PlayTimeLimiter.getInstance().start(AppUtils.getCurrentActivity());
    }
}
