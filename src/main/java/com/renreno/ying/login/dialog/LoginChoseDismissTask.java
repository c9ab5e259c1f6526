package com.renreno.ying.login.dialog;

import android.util.Log;

/**
 * Runs 1.2 s after showAccount. It dismisses even if the banner is already gone, then checks
 * whether the user changed account.
 */
final class LoginChoseDismissTask implements Runnable {
	final LoginChoseDialog dialog;

	LoginChoseDismissTask(LoginChoseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		
		//如果没有点击“更换账号”按钮
		if (dialog.changeTypeClicked == false) {
			Log.d(LoginChoseDialog.chooseDialogTag, "aaaa");
		}
	}
	
}
