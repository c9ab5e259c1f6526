/*
 * Coordinates the SDK's account flow as a lazy singleton. init copies the fields of the gs.json
 * meta file into LocalStorage. login stores the activity and listener, then either auto-logs in or
 * shows the login dialog. A successful onLoginResult dismisses the dialogs, reports a JSON result
 * to the listener, marks the user logged in, may start play-time reporting, and may launch a
 * LoginDelayTask whose message LoginHandler handles. login must run before onLoginResult or
 * logout, since it sets the activity and dialog manager they use.
 */
package com.renreno.ying.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.DialogManager;
import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.IAdvert;
import com.renreno.ying.base.plugin.interfaces.PluginResultListener;
import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.playtime.PlayTimeLimiter;
import com.renreno.ying.login.playtime.StorageFileUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {
	private static final String TAG = "YingLogic";
	private static LoginManager instance;
	private Activity activity;
	private PluginResultListener resultListener;
	private PluginResultListener logoutListener;
	/**
	 * Stays null until login creates it for the given activity.
	 */
	DialogManager loginUi;
	boolean loggedIn = false;
	
	// 本地未实名且需要实名认证
	static boolean isIdCardAuthRequired(int enableIdCardAuth)
	{
		// Returns true only when the stored real-name flag is 0 and the server flag is 1; (0,1)
		// gives true, while (1,1) or (0,0) give false.
		return UserSpStore.getRealName() == 0 && enableIdCardAuth == 1;
	}
	
	/**
	 * Created when the singleton is built, so it posts to the looper of that thread.
	 */
	Handler handler = new LoginHandler(this);
	
	private LoginManager(){
	}
	
	public static LoginManager getInstance(){
		// No lock guards this check, so the singleton is meant to be created from one thread.
		if(instance == null){
			instance = new LoginManager();
		}
		return instance;
	}
	
	public final void init(Context context) {
        // An empty result stores nothing, and earlier stored gs values stay as they were.
        String content = StorageFileUtil.readMetaInfo(context, "gs.json");
        if(TextUtils.isEmpty(content)){
            Logger.debug(TAG, "没有这个gs文件");
        }else {
            try {
                // getString throws JSONException for a missing key, so the keys read before it are
                // stored and the ones after it are not.
                JSONObject json = new JSONObject(content);
                String agentId = json.getString("agentId");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_AGENTID, agentId);

                String secret = json.getString("secret");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_SECRET, secret);

                String platform = json.getString("platform");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_PLATFORM, platform);

                String channelId = json.getString("channelId");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_CHANNELID, channelId);

                String appId = json.getString("appId");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_APPID, appId);

                String reportUrl = json.getString("reportUrl");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_REPORTURL, reportUrl);
                Logger.debug(TAG, "gs已赋值");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	private static void readGsConfig(Context context){
        String content = StorageFileUtil.readMetaInfo(context, "gs.json");
        if(TextUtils.isEmpty(content)){
            Logger.debug(TAG, "没有这个gs文件");
        }else {
            try {
                JSONObject json = new JSONObject(content);
                String agentId = json.getString("agentId");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_AGENTID, agentId);

                String secret = json.getString("secret");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_SECRET, secret);

                String platform = json.getString("platform");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_PLATFORM, platform);

                String channelId = json.getString("channelId");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_CHANNELID, channelId);

                String appId = json.getString("appId");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_APPID, appId);

                String reportUrl = json.getString("reportUrl");
                LocalStorage.getInstance();
                LocalStorage.putString(SPParam.GS_REPORTURL, reportUrl);
                Logger.debug(TAG, "gs已赋值");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	public final DialogManager getLoginUi() {
		return loginUi;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Each call replaces the activity, result listener and dialog manager. Auto-login needs
	 * both a stored login type and user id; otherwise the login dialog is shown.
	 */
	public final void login(Activity activity, PluginResultListener listener) {
		this.activity = activity;
		resultListener = listener;
		loginUi = new DialogManager(activity);
		
		String logintype = UserSpStore.getLoginType();
		String userId = UserSpStore.getUserId();
		Logger.debug(TAG,"logintype="+UserSpStore.getLoginType());
		Logger.debug(TAG,"userId="+UserSpStore.getUserId());
		
		if(!TextUtils.isEmpty(logintype) && !TextUtils.isEmpty(userId))
		{
			loginUi.autoLogin();
		}else{
			loginUi.showLoginDialog();
		}
	}
	
	public final void onLoginResult(int status, String userId, String yingId, String token, String msg , Boolean billboard ,int enableIdCardAuth) {
			// Needs a numeric login type in UserSpStore; an empty or non-numeric value makes
			// Integer.valueOf throw NumberFormatException.
			int type = Integer.valueOf(UserSpStore.getLoginType());
			Logger.debug(TAG,"userID==="+userId);//登录返回的ID
			Logger.debug(TAG,"登录类型Type==="+type);
			Logger.debug(TAG,"当前登录状态0为登录成功，状态为:==="+status);
			
			// Any non-zero status does nothing here, and the result listener is not called.
			if (status == 0) {
				loginUi.dismissAll();
				loginUi.showLoginChoseDialog();
				Logger.debug(TAG,"type==="+type);
				// The listener is called before loggedIn turns true, so isLoggedIn still reports
				// false during that callback.
				sendLoginResult(status, userId, yingId, token, msg ,enableIdCardAuth);
				loggedIn = true; 
				// 上报在线
				if (UserSpStore.getRealName() == 1) {
					startOnlineReport();
				}

				// 判断是否开启实名认证
				if (isIdCardAuthRequired(enableIdCardAuth) || !billboard
						) {
					// The delayed check runs when id-card auth is required or when billboard is
					// false; e.g. flag 1 with real-name 0 always schedules it.
					new Thread(new LoginDelayTask(this, type, enableIdCardAuth)).start();
				}
			}
	}
	
	public final void setLogoutListener(PluginResultListener listener) {
		logoutListener = listener;
	}
	
	public final void logout(Boolean showConfirm) {
		Log.d(TAG, "logout: "+showConfirm);
        String userId = UserSpStore.getUserId();
        // The toast uses the activity stored by login.
        if(TextUtils.isEmpty(userId)){
            Toast.makeText(this.activity, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
            Logger.debug(TAG,"您还未登录，请先登录");
        } else {
            if (showConfirm) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
                normalDialog.setTitle("确认注销框");
                normalDialog.setMessage("您真的要注销吗？");
                normalDialog.setNegativeButton("取消", null);
                // Only the confirm button logs out; the cancel button has no listener and just
                // closes the dialog.
                normalDialog.setPositiveButton("确认", new LogoutClickListener(this));
                normalDialog.show();
            } else {
                doLogout();
            }
        }
	}
	
	private void sendLoginResult(int status, String userId, String yingId, String token, String msg , int enableIdCardAuth) {
		try {
			JSONObject message = new JSONObject();
			message.put("userID", userId);
			message.put("yingID", yingId);
			message.put("token", token);
			message.put("msg", msg);
			message.put("enableIdCardAuth", enableIdCardAuth);
			// Any exception thrown while building the JSON or calling the listener is swallowed,
			// so the caller sees nothing.
			resultListener.onHandlePluginResult(new PluginResult(status, message.toString()));
		} catch (Exception e) {
			//ignore;
		}
	}
	
	final void doLogout() {
		// The ad plugin is optional; without it, logout only clears local state.
		IAdvert plugin = (IAdvert) PluginManager.getDefault(null).findPlugin("ad");
		if (plugin != null) {
			plugin.logout();
		}
		Logger.debug(TAG, "logout");
		// Clearing the user id makes LoginDelayTask skip its message and makes the next login show
		// the dialog instead of auto-login.
		UserSpStore.setUserId("");
		UserSpStore.setToken("");
		UserSpStore.setLoginType("");
		UserSpStore.setSubmitId("");
		UserSpStore.setRealName(0);
		loggedIn = false;
		loginUi.dismissAll();
	    // Stops the play-time timers started through startOnlineReport.
	    PlayTimeLimiter.getInstance().cancelTimers();
		if (logoutListener != null) {
			Log.d(TAG, "logoutDetail: logoutHander");
			// The logout listener gets status 0 with message "logout", and only if one was set.
			logoutListener.onHandlePluginResult(new PluginResult(0, "logout"));
		}
	}

	/** 登录后按登录类型弹出绑定提示 */
	void showAfterLoginDialog(int type) {
		// Type 2 gets the account tip; every other type gets the guest tip.
		if (type == 2) {
			loginUi.showPromptDialog(2);
		} else {
			loginUi.showPromptDialog(3);
		}
	}

	/** 开启在线上报 */
	public final void startOnlineReport() {
		LocalStorage.getInstance();
		// Reporting runs only when the stored enableOnlineLimit value is exactly 1.
		if (LocalStorage.getInt("enableOnlineLimit") != 1) {
			Log.d(TAG, "startRequestOnline: return");
			return;
		}
		// Posting moves the PlayTimeLimiter start onto the handler's thread instead of the
		// caller's.
		handler.post(new OnlineReportTask(this));
	}
	
	public static void showWeb(Map map) {
		// The raw map must hold String values under these keys, or the casts throw
		// ClassCastException.
		String title = (String)map.get("title");
		String url = (String)map.get("webUrl");
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			Log.e(TAG, "showWeb: title or url is null");
			return;
		}
		
		Intent it = new Intent();
		// The activity is named by a string, and the current activity is used both as the package
		// context and to launch it.
		it.setClassName(AppUtils.getCurrentActivity(), "com.renreno.ying.login.activity.AgreementActivity");
		it.putExtra("title", title);
		it.putExtra("webUrl", url);
		AppUtils.getCurrentActivity().startActivity(it);
	}

	public final void notifyMessage(JSONObject data, String msg) {
		Log.d(TAG, "notifyMsg: "+msg);
		// The IdCardAuthTask runs on the handler three seconds after this call.
		handler.postDelayed(new IdCardAuthTask(this, data, msg), 3000L);
	}
}
