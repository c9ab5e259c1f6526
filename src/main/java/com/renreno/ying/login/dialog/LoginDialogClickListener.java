package com.renreno.ying.login.dialog;

import android.view.View;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.LoginManager;

final class LoginDialogClickListener implements View.OnClickListener {
	final LoginDialog dialog;

	LoginDialogClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The guest login starts only from the confirmation's guest button. Only the close button
		// dismisses this dialog.
		if (view == dialog.guestButton) {
			//游客登录确认对话框
			LoginManager.getInstance().getLoginUi().showPhoneToastDialog();
			
		} else if (view == dialog.yingButton) {
			//显示账号登录
			Logger.debug("login", "button_ying");
			// Account and phone logins open other dialogs while this one stays shown.
			LoginManager.getInstance().getLoginUi().showAccountLoginDialog();
			
		} else if (view == dialog.phoneButton) {
			//显示手机号登录
			Logger.debug("login", "button_phone");
			LoginManager.getInstance().getLoginUi().showPhoneLoginDialog();
		} else if (view == dialog.closeButton) {
			dialog.dismiss();
		}
	}
	
}
