/*
 * Handles the guest confirmation. The guest button starts GuestLogin.loginAsGuest with the
 * dialog's context. The bind button dismisses the confirmation and opens the phone registration
 * dialog.
 */
package com.renreno.ying.login.dialog;

import android.view.View;

import com.renreno.ying.login.LoginManager;

final class PhoneToastClickListener implements View.OnClickListener {
	final PhoneToastDialog dialog;
	
	PhoneToastClickListener(PhoneToastDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (view == dialog.guestButton) {
			GuestLogin guestLogin = GuestLogin.getInstance(dialog.context);
			// The confirmation stays open on this path; the singleton takes this context only if
			// no instance exists yet.
			guestLogin.loginAsGuest();
			
		} else if (view == dialog.bindButton) {
			dialog.dismiss();
			//跳转到绑定手机的dialog
			LoginManager.getInstance().getLoginUi().showPhoneRegisterDialog();
			
		}
	}
}
