/*
 * Handles the reply to a guest quick login. It keeps the user id that loginAsGuest read from
 * storage, takes a fresh token from the reply and saves the user info. It then sets idCardAuth and
 * phoneBound and reports the login to LoginManager. Last, it schedules the delayed ID-card check
 * with the reply JSON and the request url.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import org.json.JSONObject;

final class GuestTokenCallback implements HttpsClient.Callback {
	final GuestLogin guestLogin;
	
	GuestTokenCallback(GuestLogin guestLogin) {
		this.guestLogin = guestLogin;
	}

	@Override
	public void onData(String url, Object object) {
		JSONObject json;
		try {
			json = new JSONObject((String) object);
			String yingId = json.getString("yingID");
			guestLogin.token = json.getString("token");
			// Writes back the stored id set by loginAsGuest, not an id taken from the reply.
			UserSpStore.setUserId(guestLogin.userId);
			
			UserSpStore.saveUserInfo(json);
			
			// getInt and getString throw on a missing key. The catch below then reports -1 through
			// onResult instead of onLoginResult, and fields set before the failing key stay set.
			guestLogin.idCardAuth = json.getInt("enableIdCardAuth");
			Log.d("ying-GuestLogin", "enableIdCardAuth:" + guestLogin.idCardAuth);

			if (TextUtils.isEmpty(json.getString("phoneNumber"))) {
				guestLogin.phoneBound = false;
			} else {
				guestLogin.phoneBound = true;
			}
			LoginManager.getInstance().onLoginResult(0, guestLogin.userId, yingId, guestLogin.token, url, guestLogin.phoneBound, guestLogin.idCardAuth);
			// Scheduled after onLoginResult, so the check runs 3 s after the login is reported;
			// the url fills the task's token argument.
			guestLogin.scheduleIdCardCheck(json, url);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			onResult(-1, "Exception");
		}
	}

	@Override
	public void onResult(int code, String msg) {
		// Failures only show the message as a toast.
		Toast.makeText(guestLogin.context, msg, Toast.LENGTH_SHORT).show();
	}
	
	
}
