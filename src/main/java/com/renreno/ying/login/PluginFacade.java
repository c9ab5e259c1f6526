/*
 * Static pass-throughs to plugins that the default PluginManager looks up by name. The three "ad"
 * calls look up the plugin and do nothing when it is absent. The "core" calls cast and call it
 * directly, so they assume a core plugin is registered. Each method forwards its arguments
 * unchanged, and any result comes back through the HttpsClient callback.
 */
package com.renreno.ying.login;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.IAdvert;
import com.renreno.ying.base.plugin.interfaces.ICore;

import java.util.Map;

public final class PluginFacade {
	private static final String TAG = "YingContact";
	
	/**
	 * The key and value are forwarded unchanged to the ad plugin's register method.
	 */
	public static void registerAd(String key, String value){
		Log.d(TAG, "adRegister: ");
		IAdvert plugin = (IAdvert)PluginManager.getDefault(null).findPlugin("ad");
		if(plugin != null){
			plugin.register(key, value);
		}
	}
	
	public static void notifyLoginSuccess(String userId){
		IAdvert plugin = (IAdvert)PluginManager.getDefault(null).findPlugin("ad");
		if(plugin != null){
			plugin.loginSuccess(userId);
		}
	}
	
	/**
	 * Does the same ad-plugin logout that LoginManager.doLogout performs before clearing local
	 * state.
	 */
	public static void notifyLogout(){
		IAdvert plugin = (IAdvert)PluginManager.getDefault(null).findPlugin("ad");
		if(plugin != null){
			plugin.logout();
		}
	}
	
    public static void sendSms(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.sendSMS(params, callback);
    }
    
    public static void bindPhone(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.bindPhone(params, callback);
    }
    
    public static void updatePwd(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.updatePwd(params, callback);
    }

    public static void register(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.register(params, callback);
    }

    public static void login(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.login(params, callback);
    }

    public static void autoLogin(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.autoLogin(params, callback);
    }

    /**
     * Unlike the other core calls, this one takes no callback, so the caller gets no result back.
     */
    public static void uploadGs(Map<String,String> params){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.uploadGs(params);
    }

    public static void onlineLimit(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.onlineLimit(params, callback);
    }

    public static void realName(Map<String,String> params, HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.realName(params, callback);
    }
    
    /**
     * Takes no parameters and forwards to the core plugin's checkIsEnableSimulator.
     */
    public static void checkSimulator(HttpsClient.Callback callback){
    	ICore plugin = (ICore)PluginManager.getDefault(null).findPlugin("core");
    	plugin.checkIsEnableSimulator(callback);
    }
}
