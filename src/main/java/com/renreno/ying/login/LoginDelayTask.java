/*
 * Runs on its own thread, started by LoginManager.onLoginResult, and sleeps one second. If a user
 * id is still stored, it sends a message with what 0 carrying the login type and the id-card flag
 * to the manager's handler, where LoginHandler handles it.
 */
package com.renreno.ying.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
final class LoginDelayTask implements Runnable {
	final LoginManager manager;
	final int loginType;
	final int idCardAuth;
	
	@Override
	public final void run() {
		try {
			Thread.sleep(1000l);
			// doLogout clears the stored user id, so a logout during the wait sends no message.
			if (TextUtils.isEmpty(UserSpStore.getUserId())) {
				Logger.debug("YingLogic","未弹出绑定界面时候，解决顶部提示栏快速切换账号按钮闪退的bug");
				return;
			}
			Message message = new Message();
			message.what = 0;
			Bundle data = new Bundle();
			data.putInt("type", this.loginType);
			data.putInt("enableIdCardAuth", this.idCardAuth);

			message.setData(data);
			manager.handler.sendMessage(message);
		} catch (InterruptedException e) {
			// If the thread is interrupted during the sleep, no message is sent.
			e.printStackTrace();
		}
	}
}
