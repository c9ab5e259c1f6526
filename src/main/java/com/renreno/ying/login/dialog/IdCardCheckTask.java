/*
 * Delayed check run on GuestLogin's handler. When GuestLogin.idCardAuth is 1, it opens
 * OnlineLimitDialog with the given token unless the reply has idCardAuth "1" and an age of at
 * least 18. JSON errors are printed and no dialog is shown.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class IdCardCheckTask implements Runnable {
	final JSONObject json;
	final String token;
	final GuestLogin guestLogin;

	IdCardCheckTask(GuestLogin guestLogin, JSONObject json, String token) {
		this.guestLogin = guestLogin;
		this.json = json;
		this.token = token;
	}

	@Override
	public void run() {
		// Example: idCardAuth "1" with age 17 shows the dialog, age 18 only logs, and idCardAuth
		// "0" shows the dialog whatever the age.
		if (guestLogin.idCardAuth == 1) {
			try {
				if ("1".equals(json.getString("idCardAuth"))) {
					if (json.getInt("age") >= 18) {
						Log.d("ying-GuestLogin", token);
					} else {
						Log.d("ying-GuestLogin", token);
						OnlineLimitDialog dialog = new OnlineLimitDialog(guestLogin.context);
						dialog.showMessageNow(token);
					}
				} else {
					Log.d("ying-GuestLogin", token);
					OnlineLimitDialog dialog = new OnlineLimitDialog(guestLogin.context);
					dialog.showMessageNow(token);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
