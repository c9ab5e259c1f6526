/*
 * Banner for a remembered login. autoLogin sends the stored type, phone, user id and token to the
 * core plugin with a ChoseLoginCallback, or opens the account login dialog when the type is
 * outside 1–3. showAccount reports the login to the ad plugin, labels the stored account by its
 * type and schedules a LoginChoseDismissTask. showAtTop places the window at the top and shows it.
 * Views are found by resource name, so they exist only after onCreate.
 */
package com.renreno.ying.login.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.IAdvert;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import java.util.HashMap;

/**
 * Top-of-screen banner showing the remembered account. It dismisses itself 1.2 s after
 * showAccount, and its button lets the user switch accounts instead.
 */
@SuppressLint("HandlerLeak")
public final class LoginChoseDialog extends YingDialog{

	/**
	 * Log tag shared with ChoseLoginCallback and LoginChoseDismissTask.
	 */
	public static String chooseDialogTag = "ying-LoginChoseDialog";
	Context context;
	View view;
	Button changeTypeButton;
	TextView accountNameView;
	/**
	 * Set by the click listener before logout and reset by every showAccount call.
	 */
	boolean changeTypeClicked = false;
	/**
	 * Written by ChoseLoginCallback from the auto-login reply.
	 */
	int idCardAuth;
	
	View.OnClickListener clickListener = new LoginChoseClickListener(this);
	
	public LoginChoseDialog(Context context) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		// getIdentifier returns 0 for an unknown layout name, and then no content view is set.
		int layoutId = context.getResources().getIdentifier("yingsdk_game_login_chose_dialog", "layout", context.getPackageName());
		if (layoutId != 0) {
			this.view = View.inflate(context, layoutId, null);
			setContentView(view);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("TAG", "onCreate");
		// Dialog.onCreate runs on the first show(), so accountNameView stays null until then and
		// showAccount must follow showAtTop.
		accountNameView = (TextView) findViewByName("yingsdk_login_textview_accountname");
		
		changeTypeButton = (Button) findViewByName("yingsdk_dialog_ying_btn_changetype");
		changeTypeButton.setOnClickListener(clickListener);
	}
	
	public void showAccount(){
		changeTypeClicked = false;
		String submitId = UserSpStore.getSubmitId();
		//广告事件上报
		PluginManager pluginManager = PluginManager.getDefault(null);
		IAdvert advert = (IAdvert) pluginManager.findPlugin("ad");
		// The ad plugin is optional; without it, the login event is skipped.
		if (advert != null) {
			advert.loginSuccess(submitId);
		}
		
		Log.d(chooseDialogTag, "YingSP.getSubmitId()"+UserSpStore.getSubmitId());
		
		// Integer.valueOf throws NumberFormatException for a null or non-numeric stored type; a
		// number other than 1–3 leaves the label unchanged.
		switch (Integer.valueOf(UserSpStore.getLoginType())) {
		case 1:
			//显示手机号登录
			String mobile = UserSpStore.getPhoneNumber();
			accountNameView.setText("手机:"+mobile);
			break;
		case 2:
			//显示账号登录
			String accountId = UserSpStore.getUserId();
			accountNameView.setText("账号:"+accountId);
			break;
		case 3:
			//显示游客登录
			String guestId = UserSpStore.getUserId();
			accountNameView.setText("游客 : "+guestId);
			break;

		default:
			break;
		}
		
		//1.2秒后自动消失
		Handler handler = new Handler();
		
		
		// The new Handler is bound to the calling thread's looper, and the dismiss task runs 1200
		// ms later.
		handler.postDelayed(new LoginChoseDismissTask(LoginChoseDialog.this), 1200);
	}
	
	//1.2秒后自动消失
	private void delayDismiss(long time){
		Handler handler = new Handler();
		handler.postDelayed(new LoginChoseDismissTask(this), 1200);
	}

	
	//自动登录
	public void autoLogin(){
		String type;
		String phoneStr;
		String userIdStr;
		String token;
		HashMap<String, String> params = new HashMap<String, String>();
		
		type = UserSpStore.getLoginType();
		// Parsed as in showAccount, so a null or non-numeric stored type throws before any request
		// is sent.
		int loginType = Integer.valueOf(type);
		phoneStr = UserSpStore.getPhoneNumber();
		userIdStr = UserSpStore.getUserId();
		token = UserSpStore.getToken();
		Log.d(chooseDialogTag, "type:"+loginType);
		Log.d(chooseDialogTag, "phoneStr===" + phoneStr);
		// Example: a stored type 2 sends type "2" with userID and token. Type 1 also sends
		// phoneNumber when the stored phone is non-empty (a null phone throws at equals). Types 0
		// or 4 open the account login dialog instead.
		if (loginType > 0 && loginType <= 3) {
			//如果是手机号登录 并且本地手机号不为空
			if (loginType==1 && !phoneStr.equals("")) {
				params.put("phoneNumber", phoneStr);
			}
			params.put("type", "" + loginType);
			params.put("userID", userIdStr);
			params.put("token", token);
			
			ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
			core.autoLogin(params, new ChoseLoginCallback(this));
			
		} else {
			LoginManager.getInstance().getLoginUi().showAccountLoginDialog();
		}
	}
	
	@Override  
    //拦截物理按键
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Returns false without calling super, so Back is never tracked and cannot cancel the
		// banner.
		return false;
		
   }
	
	
	@Override
    public View findViewByName(String id) {
    	// The id name is resolved against the app's own package at runtime.
    	return super.findViewById(getContext().getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }
    
    public void showAtTop() {
    	Window window = this.getWindow();
    	// Transparent background, top gravity and a style looked up by name make the dialog show
    	// as a banner.
    	window.setBackgroundDrawableResource(android.R.color.transparent);   //设置透明背景
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(context.getResources().getIdentifier( "yingsdk_style", "style", context.getPackageName() ));
        //show()展示dialog
        show();
    }
}
