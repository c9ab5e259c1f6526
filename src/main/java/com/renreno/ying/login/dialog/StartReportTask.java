/*
 * Runnable posted by GuestLogin.startReport that starts PlayTimeLimiter with the guest login's
 * context. That context is cast to Activity, so a context that is not an Activity throws
 * ClassCastException at run time.
 */
package com.renreno.ying.login.dialog;

import android.app.Activity;
import android.util.Log;

import com.renreno.ying.login.playtime.PlayTimeLimiter;

final class StartReportTask implements Runnable {
	final GuestLogin guestLogin;
	
	StartReportTask(GuestLogin guestLogin) {
		this.guestLogin = guestLogin;
	}

	@Override
	public void run() {
		Log.d(getClass().getName(), Thread.currentThread().getName() + " --> 开始上报");

	    PlayTimeLimiter.getInstance().start((Activity)guestLogin.context);
	}
}
