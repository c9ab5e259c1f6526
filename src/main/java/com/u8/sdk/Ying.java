/*
 * Connects the YingSDK channel SDK to the U8SDK framework and reports each outcome to the game as
 * a numeric U8SDK.onResult code. initSDK reads the channel parameters, registers a logout listener
 * and forwards the host Activity's lifecycle callbacks to YingSDK. login stores yingID and userID
 * in static fields, and pay later copies them into the order together with notify_url from the
 * parameters. So initSDK should run first, then login, then pay; otherwise the order goes out with
 * empty ids or a null callback URL. submitExtraData translates U8 role events into YingSDK event
 * codes and GameReportHelper reports.
 */
package com.u8.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.yingpay.PayListener;
import com.renreno.yingpay.PayParam;
import com.renreno.yingsdk.LoginListener;
import com.renreno.yingsdk.LogoutListener;
import com.renreno.yingsdk.YingSDK;
import com.bytedance.applog.GameReportHelper;
import com.galrodex.platform.PlatformInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Sdk接口实现类
 *
 */
public class Ying {
	 
    /**
     * Created lazily by getInstance; every other member is static, so the instance carries no
     * state of its own.
     */
    public static Ying instance;
    public static final String LOG_TAG = "U8Ying";
	/**
	 * yingID and userID stay empty strings until a login succeeds.
	 */
	private static String yingID = "";
	private static String userID = "";
	private static String appID = "";
	/**
	 * Stays null until parseSDKParams runs from initSDK.
	 */
	private static String notify_url;
	/**
	 * Holds the parameters of the latest pay call and is overwritten by each call.
	 */
	private static PayParams payData;
	public static int aid;
	public static String appname;
	public static String logicChannel = null;

    /**
     * 描述：静态单例的渠道SDK接口实例
     */
    public static Ying getInstance() {

        if (instance == null) {
            instance = new Ying();
        }
        return instance;
    }
	private static void parseSDKParams(SDKParams sdkParams){
		//读取渠道参数
		appID = sdkParams.getString("Ying_AppID");
		Log.d(LOG_TAG, "appID11====" + appID);
		notify_url = sdkParams.getString("Ying_Notify_Url");
		Log.d(LOG_TAG, "notify_url====" + notify_url);
		
		// If no logic channel is found, "_default_" is used, so logicChannel is never empty after
		// parsing.
		logicChannel = SDKTools.getLogicChannel(U8SDK.getInstance().getContext(), "u8channel_");
		Log.d(LOG_TAG, "UgetLogicChannel()=" + logicChannel);
		if (TextUtils.isEmpty(logicChannel)) {
			Log.d(LOG_TAG, "还没分包成功");
			logicChannel = "_default_";
		}
		appname=sdkParams.getString("TouTiao_AppName");
		// Read with getInt, unlike the TouTiao_Appid string that YingSDKProxyApplication reads.
		aid=sdkParams.getInt("TouTiao_Appid");
	}
    /**
     * 描述：渠道SDK初始化
     *
     * sdkParams 渠道的配置参数
     */
    public static void initSDK(SDKParams sdkParams) {
    	//解析参数
		parseSDKParams(sdkParams);
		
        // Only a true isLogout reaches the game, first as result code 8 and then through onLogout;
        // false is only logged.
        YingSDK.getInstance().onCreate(U8SDK.getInstance().getContext(), new LogoutListener() {
			@Override
			public void onlogout(Boolean isLogout) {
				Log.d(LOG_TAG, "islogout===" + isLogout);
				if (isLogout) {
					Log.d(LOG_TAG, "渠道注销方法回调成功，通知游戏返回主游戏界面");
					U8SDK.getInstance().onResult(8, "logout success");
					U8SDK.getInstance().onLogout();
				}
			}
		});
        //在SDK里先处理一下生命周期
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				YingSDK.getInstance().onActivityResult(requestCode, resultCode, data);
			}
			@Override
			public void onNewIntent(Intent intent) {
				YingSDK.getInstance().onNewIntent(intent);
			}
			@Override
			public void onStart() {
				super.onStart();
				Log.d(LOG_TAG, "onStart");
			}

			@Override
			public void onRestart() {
				YingSDK.getInstance().onRestart();
			}

			@Override
			public void onResume() {
				YingSDK.getInstance().onResume();
			}

			@Override
			public void onPause() {
				YingSDK.getInstance().onPause();
			}

			@Override
			public void onStop() {
				YingSDK.getInstance().onStop();
			}

			@Override
			public void onDestroy() {
				YingSDK.getInstance().onDestroy();
			}

			@Override
			public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
				super.onRequestPermissionResult(requestCode, permissions, grantResults);
				Log.d(LOG_TAG, "grantResults======" + grantResults.length);
				YingSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		});
		//通知主游戏，SDK初始化成功
		U8SDK.getInstance().onResult(1, "init success");
		// Init success (code 1) is reported as soon as the callbacks are registered, without
		// waiting for any signal from YingSDK.
		Log.d(LOG_TAG, "activity初始化完成");
    }

    /**
     * 描述：渠道SDK登录页面
     *
     */
    public static void login() {
		// Without a network the game gets code 0 and a toast, and YingSDK.login is never called.
		if (!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())) {
			U8SDK.getInstance().onResult(0, "The network now is unavailable");
			Log.d(LOG_TAG, "当前无网络，请重新登录");
			Toast.makeText(U8SDK.getInstance().getContext(), "当前无网络，请重新登录", Toast.LENGTH_LONG).show();
		} else {
			YingSDK.getInstance().login(new LoginListener() {

				@Override
				public void onFinish(int ret, String data) {
					try {
						Log.d(LOG_TAG, "Login Result: ret: " + ret);
						// The data string is parsed before ret is checked. If it is not JSON, or a
						// key is missing after ret 0, the catch block reports code 5 even on a
						// successful ret.
						JSONObject json = new JSONObject(data);
						if (ret == 0) {
							yingID = json.getString("yingID");
							userID = json.getString("userID");
							String token = json.getString("token");
							// Builds the login payload for the game (token, yingID, userID,
							// appID). Code 4 is sent before onLoginResult delivers it.
							JSONObject loginResult=new JSONObject();
							loginResult.put("token", token);
							loginResult.put("yingID", yingID);
							loginResult.put("userID", userID);
							Log.d(LOG_TAG, "appID22====" + appID);
							loginResult.put("appID", appID);
							U8SDK.getInstance().onResult(4, "Login Success");
							U8SDK.getInstance().onLoginResult(loginResult.toString());
						}else{
							U8SDK.getInstance().onResult(5, "Login failed");
							Log.d(LOG_TAG, "登录失败，错误码=" + ret);
						}
					} catch (Exception e) {
						U8SDK.getInstance().onResult(5, "Login failed");
					}
				}
			});
		}
    }

	/**
	 * 描述：提交角色信息
	 * 
	 */
	public static void submitExtraData(UserExtraData data) {

		String roleID=data.getRoleID();
		String roleLevel = data.getRoleLevel();
		String roleName=data.getRoleName();
		String serverID=String.valueOf(data.getServerID());
		String serverName=data.getServerName();
		// The role is set on PlatformInterface for every data type, including ones the switch does
		// not handle.
		PlatformInterface.setRole(roleID, serverID);

		// U8 types map to YingSDK codes as 2→2 (create role), 3→5 (enter game) and 4→3 (level up);
		// any other type is only logged.
		switch (data.getDataType()) {
			case 2:
				Log.d(LOG_TAG, "创建角色");
                //头条上报创建角色
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("roleCreatTime",data.getRoleCreateTime());
					jsonObject.put("roleName",data.getRoleName());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				GameReportHelper.onEventCreateGameRole(data.getRoleName());

				YingSDK.getInstance().submitExtraData(2, roleID, roleLevel,roleName, serverID, serverName);
				break;
			case 3:
				Log.d(LOG_TAG, "进入游戏");
				YingSDK.getInstance().submitExtraData(5, roleID, roleLevel,roleName, serverID, serverName);
				break;
			case 4:
				Log.d(LOG_TAG, "等级提升");
				//头条上报用户升级
				GameReportHelper.onEventUpdateLevel(Integer.valueOf(data.getRoleLevel()));

				YingSDK.getInstance().submitExtraData(3, roleID, roleLevel,roleName, serverID, serverName);
				break;
			default:
				Log.d(LOG_TAG, "received unkown dataType:" + data.getDataType());
				break;
		}
	}

	/**
	 * 描述：渠道SDK支付接口
	 *
	 */
	public static void pay(PayParams data) {
		payData = data;

		//拼装支付参数
		data.toString();
		PayParam param = new PayParam();

		// The price becomes a string by concatenation, e.g. a price of 6 gives "6".
		param.money = "" +payData.getPrice();
		param.cpOrderID = payData.getOrderID();
		// These ids come from the last successful login, or stay empty if there was none.
		param.userID = userID;
		param.yingID = yingID;
		param.extension = "xxx";
		param.gameCallbackUrl = notify_url;
        param.productID = payData.getProductId();
        param.productName = payData.getProductName();
		
		Log.d(LOG_TAG, "money: " + payData.getPrice());  
		Log.d(LOG_TAG, "productID: " + payData.getProductId());  
		Log.d(LOG_TAG, "productName: " + payData.getProductName());
		Log.d(LOG_TAG, "PayParam: " + param.toString());
		// Server and role fields are filled after the first PayParam log, so only the second log
		// shows them.
		param.serverID = payData.getServerId();
		param.serverName = payData.getServerName();
		param.roleID = payData.getRoleId();
		param.roleName = payData.getRoleName();
		Log.d(LOG_TAG, "PayParam: " + param.toString());
		YingSDK.getInstance().pay(param, new PayListener(){

			@Override
			public void onFinish(int ret) {
				
				// ret 2 is a failed or refused order; any other value means success or pending.
				Log.d(LOG_TAG, "receive pay result from YingSDK=" + ret);
				if (ret == 2) {
					U8SDK.getInstance().onResult(11, "pay failed");
				} else {
					U8SDK.getInstance().onResult(10, "pay success or paying.");
				}
				
			}
		});
	}

    /**
     * Only forwards the request. The game is told of the outcome through the LogoutListener
     * registered in initSDK.
     */
    public static void logout(Boolean showConfirm) {
        Log.d(LOG_TAG, "执行渠道SDK的注销方法");
        //调用渠道SDK的注销方法
        YingSDK.getInstance().logout(showConfirm);
    }
}
