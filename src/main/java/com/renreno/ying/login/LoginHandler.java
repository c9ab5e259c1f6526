/*
 * Handles the delayed what-0 messages sent by LoginDelayTask on the looper of the thread that
 * built LoginManager. It first shows the real-name dialog when that check applies. Otherwise it
 * decides whether to show the post-login prompt from the stored notips flag and the saved
 * timestamp.
 */
package com.renreno.ying.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.playtime.DayChangeUtil;

import java.util.TimeZone;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
final class LoginHandler extends Handler {

	final LoginManager manager;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg == null) {
			return;
		}
		Bundle args = msg.getData();
		// Messages with any other what value, or with no bundle, are ignored.
		if ((msg.what != 0) || (args == null)) {
			return;
		}

		// getInt returns 0 for a missing key, and 0 never counts as requiring id-card auth.
		int enableIdCardAuth = args.getInt("enableIdCardAuth");
		int type = args.getInt("type");

		// 判断是否开启实名认证
		if (LoginManager.isIdCardAuthRequired(enableIdCardAuth)) {
			manager.getLoginUi().showRealNameDialog();
			return;
		}

		LocalStorage.getInstance();
		Boolean noTips = LocalStorage.getBoolean("notips");
		Logger.debug("YingLogic", "noTips:" + noTips);
		Logger.debug("YingLogic", "YingSP.getCurrentTimeMills()" + UserSpStore.getCurrentTimeMillis());
		// The prompt shows when the user has not chosen to hide it, or when no timestamp is saved
		// to compare against.
		if (!noTips || TextUtils.isEmpty(UserSpStore.getCurrentTimeMillis())) {
			Logger.debug("YingLogic", "登录成功,提示绑定");
			UserSpStore.setNoTips(false);
			
			this.manager.showAfterLoginDialog(type);
		}else {
			
			long currTime = System.currentTimeMillis();
			// The saved timestamp is kept as a string of epoch milliseconds, so it is parsed
			// before the day check.
			long saveTime = Long.parseLong(UserSpStore.getCurrentTimeMillis());
			TimeZone timeZone = TimeZone.getDefault();
			
			// The comparison uses the default time zone, so a prompt hidden yesterday shows again
			// today, while one hidden earlier today stays hidden.
			if (DayChangeUtil.isSameDay(currTime, saveTime, timeZone)) {
				Logger.debug("YingLogic", "同一天,用户点击了不再提示");
				return;
			}
			this.manager.showAfterLoginDialog(type);
		}
	}
}
