/*
 * Handles the server's reply to the auto-login request that LoginChoseDialog.autoLogin sends
 * through the core plugin. On data, it parses the JSON reply, stores the user id and user info,
 * and puts the ID-card flag on the dialog. It then dismisses the dialog, reports the login to
 * LoginManager along with whether a phone number is bound, and passes the reply on to notifyMsg. A
 * parse failure or missing key is routed to onResult with code -1, which shows the generic failure
 * toast and reopens the account login dialog.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

final class ChoseLoginCallback implements HttpsClient.Callback {
	final LoginChoseDialog dialog;
	
	ChoseLoginCallback(LoginChoseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onData(String url, Object object) {
		try {
			JSONObject json = new JSONObject((String) object);
			String token = json.getString("token");
			String userId = json.getString("userID");
			String yingId = json.getString("yingID");
			UserSpStore.setUserId(userId);
			UserSpStore.saveUserInfo(json);
			
			// getInt throws JSONException when the key is absent; by then the user id and info are
			// already saved, but the dismiss and login report are skipped.
			dialog.idCardAuth = json.getInt("enableIdCardAuth");
			Log.d(LoginChoseDialog.chooseDialogTag, "enableIdCardAuth:" + dialog.idCardAuth);
			
			dialog.dismiss();
			
			Boolean phoneBound = false;
			// phoneBound is true only for a non-empty phoneNumber; a missing key throws instead of
			// counting as unbound.
			if (TextUtils.isEmpty(json.getString("phoneNumber"))) {
				phoneBound = false;
			} else {
				phoneBound = true;
			}
			// Code 0 is passed on this path, with the id-card flag just read from the reply.
			LoginManager.getInstance().onLoginResult(0, userId, yingId, token, url, phoneBound, dialog.idCardAuth);
			
			//通知消息
			LoginChoseDialog.notifyMsg(json, url);
		} catch (JSONException e) {
			e.printStackTrace();
			onResult(-1, "Exception");
		}
	}

	@Override
	public void onResult(int code, String msg) {
		// Server codes 111, 112, 114, 116, 117, 118 and 120 each get their own toast. Any other
		// code, including the -1 from a parse failure, gets the generic message. Every branch ends
		// by showing the account login dialog.
		if (code == 111) {
			Toast.makeText(dialog.context,"登录失败，用户名或密码错误", Toast.LENGTH_SHORT).show();
		} else if (code == 112) {
			Toast.makeText(dialog.context,"登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
			LoginManager.getInstance().getLoginUi().showAccountLoginDialog();
		} else if (code == 114) {
			Toast.makeText(dialog.context,"登录失败，手机号不存在", Toast.LENGTH_SHORT).show();
		} else if (code == 116) {
			Toast.makeText(dialog.context,"登录失败，稍后再登录", Toast.LENGTH_SHORT).show();
		} else if (code == 117) {
			Toast.makeText(dialog.context,"登录失败，帐号非法不符合规则", Toast.LENGTH_SHORT).show();
		} else if (code == 118) {
			Toast.makeText(dialog.context,"登录失败，签名错误", Toast.LENGTH_SHORT).show();
		} else if (code == 120) {
			Toast.makeText(dialog.context,"登录失败，帐号不存在", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(dialog.context,"登录失败，请检查账号密码", Toast.LENGTH_SHORT).show();
		}
		LoginManager.getInstance().getLoginUi().showAccountLoginDialog();
	}
	
}
