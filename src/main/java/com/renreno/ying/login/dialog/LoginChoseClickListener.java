/*
 * Click handler for the account banner. Only the change-account button reacts: it dismisses the
 * banner, sets changeTypeClicked and calls logout(false) on LoginManager.
 */
package com.renreno.ying.login.dialog;

import android.view.View;

import com.renreno.ying.login.LoginManager;

final class LoginChoseClickListener implements View.OnClickListener {
	final LoginChoseDialog dialog;
	
	
	LoginChoseClickListener(LoginChoseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == dialog.changeTypeButton) {
			dialog.dismiss();
			// The pending LoginChoseDismissTask reads this flag when it runs.
			dialog.changeTypeClicked = true;
			LoginManager.getInstance().logout(false);
			
		}
		
	}
}
