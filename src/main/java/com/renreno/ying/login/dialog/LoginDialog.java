/*
 * Chooser for the login method, with guest, account, phone and close buttons all routed to one
 * LoginDialogClickListener. The layout and button ids are resolved by name at runtime. The buttons
 * are found and wired in onCreate, which runs on the first show().
 */
package com.renreno.ying.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class LoginDialog extends Dialog {
	
	Context context;
	Button closeButton;
	Button guestButton;
	Button yingButton;
	Button phoneButton;
	TextView titleView;
	
	/**
	 * Built during field initialisation, before any button exists; the listener compares the
	 * clicked view against these fields only at click time.
	 */
	View.OnClickListener clickListener = new LoginDialogClickListener(this);
	
	public LoginDialog(Context context) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		// An unknown layout name gives 0, and the dialog is then left without content.
		int layoutId = context.getResources().getIdentifier( "yingsdk_game_login_dialog", "layout", context.getPackageName() );
		if (layoutId != 0) {
			setContentView(View.inflate(context, layoutId, null));
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		closeButton = (Button) findViewByName("yingsdk_dialog_btn_close");
		closeButton.setOnClickListener(clickListener);
		
		guestButton = (Button)findViewByName("yingsdk_login_btn_guest");
		guestButton.setOnClickListener(clickListener);
		
		yingButton = (Button)findViewByName("yingsdk_login_btn_ying");
		yingButton.setOnClickListener(clickListener);
		
		phoneButton = (Button)findViewByName("yingsdk_login_btn_phone");
		phoneButton.setOnClickListener(clickListener);
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back dismisses directly, and returning false skips Dialog's default Back tracking; other
		// keys do nothing here.
		if((keyCode==KeyEvent.KEYCODE_BACK)){
			dismiss();
		}
		
		return false;
	}
	
	/**
	 * Resolves an id name against the app's own package, as the other dialogs in this package do.
	 */
	private View findViewByName(String id) {
		return super.findViewById(getContext().getResources().getIdentifier(id, "id", getContext().getPackageName()));
	
	}

	
}
