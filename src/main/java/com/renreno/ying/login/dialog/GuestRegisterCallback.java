/*
 * Handles the guest registration reply. It fills userId, token, idCardAuth and phoneBound on the
 * shared GuestLogin and stores the user id and info. It then uploads game data for the user,
 * registers an ad event with the reply's id, and reports the login to LoginManager. Any exception,
 * including a missing key, ends in onResult(-1, "Exception").
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.PluginFacade;
import com.renreno.ying.login.playtime.GsUploadUtils;

import org.json.JSONObject;

final class GuestRegisterCallback implements HttpsClient.Callback {
	final GuestLogin guestLogin;
	
	
	GuestRegisterCallback(GuestLogin guestLogin) {
		this.guestLogin = guestLogin;
	}

	@Override
	public void onData(String url, Object object) {
		
		JSONObject json;
		try {
			json = new JSONObject((String) object);
			String yingId = json.getString("yingID");
			guestLogin.userId = json.getString("userID");
			guestLogin.token = json.getString("token");
			UserSpStore.setUserId(guestLogin.userId);
			
			//保存用户基本信息
			UserSpStore.saveUserInfo(json);
			
			// A missing enableIdCardAuth throws here, after the user id and info are already
			// saved, so no login is reported.
			guestLogin.idCardAuth = json.getInt("enableIdCardAuth");
			Log.d("ying-GuestLogin", "enableIdCardAuth:" + guestLogin.idCardAuth);
			if (TextUtils.isEmpty(json.getString("phoneNumber"))) {
				guestLogin.phoneBound = false;
			} else {
				guestLogin.phoneBound = true;
			}
			
			//游戏数据上报
			GsUploadUtils.upload(guestLogin.userId);
			String submitId = json.getString("id");
			// The label string is passed as it stands.
			PluginFacade.registerAd(submitId, "guset");

			//通知游戏游客登录成功
			LoginManager.getInstance().onLoginResult(0, guestLogin.userId, yingId, guestLogin.token, url, guestLogin.phoneBound, guestLogin.idCardAuth);
			
		} catch (Exception e) {
			e.printStackTrace();
			onResult(-1, "Exception");
		}
	}

	@Override
	public void onResult(int code, String msg) {
		// Shows the given msg as a toast and nothing else; unlike ChoseLoginCallback, no login
		// dialog is reopened.
		Toast.makeText(guestLogin.context, msg, Toast.LENGTH_SHORT).show();
	}

}
