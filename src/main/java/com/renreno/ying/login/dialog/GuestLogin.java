/*
 * Singleton that drives guest login. loginAsGuest either registers a new guest with the server or
 * logs a stored guest id in again. The callbacks it hands out write userId, token, phoneBound and
 * idCardAuth back into this shared instance. GuestTokenCallback later schedules IdCardCheckTask on
 * the instance's handler.
 */
package com.renreno.ying.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;

import org.json.JSONObject;

public final class GuestLogin {
	
	private static final String TAG = "ying-GuestLogin";
	private static GuestLogin instance = null;
	private String accountName;
	String userId = null;
	String token = null;
	private String nickName;
	private Activity activity;
	
	boolean phoneBound;
	int idCardAuth;
	Context context;
	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so posted tasks
	 * run on that thread.
	 */
	Handler handler = new Handler();
	private GuestLogin(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static GuestLogin getInstance(Context context) {
		if(instance == null) {
			instance = new GuestLogin(context);
		}
		return instance;
	}
	
	/**
	 * 游客登录：已保存游客信息时快速登录，否则向服务器注册游客
	 */
	public void loginAsGuest() {

		// Registration runs when no type or id is stored, or when the stored type is not "3". Only
		// a stored type "3" together with a user id takes the quick login path.
		if (UserSpStore.getLoginType() == null || UserSpStore.getUserId() == null || !"3".equals(UserSpStore.getLoginType())) {
			//去服务器获取游客的userid
			Logger.debug(TAG, "去服务器获取游客的userid");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "3");
			PluginFacade.register(params, new GuestRegisterCallback(this));
	
		} else {
			//游客快速登录
			//设置用户id
			Logger.debug(TAG, "游客快速登录");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "3");
			// The stored guest's user id: the field is only set by a registration in this process.
			userId = UserSpStore.getUserId();
			params.put("userID", userId);
			PluginFacade.login(params, new GuestTokenCallback(this));

		}
	}

	private void startReport() {
		//开始上报
		handler.post(new StartReportTask(this));
	}
	
	/**
	 * 处理实名制在线使用限定
	 * @param jsonObject 返回的json数据
	 * @param token token
	 */
	void scheduleIdCardCheck(JSONObject jsonObject, String token) {
		// IdCardCheckTask runs 3000 ms later on the handler's thread and reads idCardAuth as set
		// at that time.
		handler.postDelayed(new IdCardCheckTask(this, jsonObject, token), 3000);
	}
}
