package com.renreno.ying.login.dialog;

import com.renreno.ying.base.util.GuestConfirm;

final class GuestLoginDoneListener implements GuestConfirm.DoneListener {
	final LoginDialogClickListener clickListener;

	GuestLoginDoneListener(LoginDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void done() {
		// The login dialog's context is used only if GuestLogin does not exist yet. Otherwise the
		// first context is kept.
		GuestLogin.getInstance(clickListener.dialog.context).loginAsGuest();
	}
}
