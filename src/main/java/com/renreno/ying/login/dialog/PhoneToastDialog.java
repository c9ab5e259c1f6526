/*
 * Confirmation shown before guest login, offering either guest login or binding a phone. Both
 * buttons go to one PhoneToastClickListener. The layout and buttons are looked up by resource
 * name, and the buttons are wired in onCreate on the first show().
 */
package com.renreno.ying.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

@SuppressLint("HandlerLeak")
public final class PhoneToastDialog extends Dialog{

	public static String TAG = "TAG";
	Context context;
	View view;
	Button bindButton;
	Button guestButton;
	
	View.OnClickListener clickListener = new PhoneToastClickListener(this);
	
	public PhoneToastDialog(Context context) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		// A missing layout name gives 0, and no content view is set.
		int layoutId = context.getResources().getIdentifier("yingsdk_game_login_register_phone_toast_dialog", "layout", context.getPackageName());
		if (layoutId != 0) {
			this.view = View.inflate(context, layoutId, null);
			setContentView(view);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		guestButton = (Button) findViewByName("yingsdk_dialog_ying_btn_guest");
		guestButton.setOnClickListener(clickListener);
		
		bindButton = (Button) findViewByName("yingsdk_dialog_ying_btn_bind");
		bindButton.setOnClickListener(clickListener);
		
	}
	
	@Override  
    //拦截物理按键
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back dismisses, and every key returns true, so each key press is consumed here and
        // Dialog's default handling never runs.
        if((keyCode==KeyEvent.KEYCODE_BACK)){
            dismiss();
        }
       return true;  
   } 
	
    /**
     * Resolves an id name against the app package at runtime.
     */
    private View findViewByName(String id) {
    	return super.findViewById(getContext().getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }
}
