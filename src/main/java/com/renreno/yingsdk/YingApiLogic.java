/*
 * Static entry point of the SDK. ApplicationOnCreat copies seven manifest meta-data values into
 * LocalStorage and loads all plugins. After that, each call looks up a plugin by name ("login",
 * "pay", "core", "float", "redpacket") and delegates to it. Only ApplicationOnCreat passes a
 * context to PluginManager.getDefault; every other call passes null. init then records the game
 * activity, asks for phone permission, and once that finishes sends onCreate to the plugins and
 * reports the device. Payment, float and red-packet calls first check login through the login
 * plugin, and each lifecycle method is forwarded to every plugin that implements
 * ActivityLifecycle.
 */
package com.renreno.yingsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.PermissionUtils;
import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.ActivityLifecycle;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.plugin.interfaces.IFloat;
import com.renreno.ying.base.plugin.interfaces.ILogin;
import com.renreno.ying.base.plugin.interfaces.IPay;
import com.renreno.ying.base.plugin.interfaces.IRedPacket;
import com.renreno.ying.base.plugin.interfaces.PluginBase;
import com.renreno.ying.base.plugin.interfaces.PluginResultListener;
import com.renreno.yingpay.PayListener;

import java.util.Map;

/**
 * <p>
 * Api 逻辑层
 */
public class YingApiLogic {

    private static final String LOG_TAG = "Ying-ApiLogic";

    /**
     * Application lifecycle
     */
    public static void ApplicationOnCreat(Application application) {

        //打开log开关
        Logger.enable(true);

        // Logging is switched on unconditionally before anything else runs, so the lines below are
        // always printed.
        Logger.debug(LOG_TAG, "appStart: ");
        // Must run before any other AppUtils use, such as setCurrentActivity in init.
        AppUtils.init(application);

        Logger.debug(LOG_TAG, "initMetaData: ");

        // Each meta-data value is copied under the same key into LocalStorage, where other SDK
        // parts read it later. The same seven keys are handled in initMetaData.
        String baseUrl = CryptoUtil.getMetaData(
                application, SPParam.BASEURL);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.BASEURL, baseUrl);
        String appId = CryptoUtil.getMetaData(
                application, SPParam.APPID);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.APPID, appId);
        String appSecret = CryptoUtil.getMetaData(
                application, SPParam.APPSECRET);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.APPSECRET, appSecret);
        String channelId = CryptoUtil.getMetaData(
                application, SPParam.CHANNELID);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.CHANNELID, channelId);

        String dm_appid = CryptoUtil.getMetaData(
                application, SPParam.DM_APPID);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.DM_APPID, dm_appid);

        String dm_appkey = CryptoUtil.getMetaData(
                application, SPParam.DM_APPKEY);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.DM_APPKEY, dm_appkey);

        String redpacket_base_url = CryptoUtil.getMetaData(
                application, SPParam.REDPACKET_BASEURL);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.REDPACKET_BASEURL, redpacket_base_url);

        // 插件加载
        if (!PluginManager.getDefault(application).loadAllPlugins()) {
            // Aborts application start if any plugin failed to load. The details are in the log
            // output written while loading.
            throw new RuntimeException("See logs above");
        }
    }

    public static void init(final Activity activity) {

        // Set before the permission request, because login later starts the plugin on
        // AppUtils.getCurrentActivity().
        AppUtils.setCurrentActivity(activity);

        // The plugin onCreate dispatch and the device report run only when the permission
        // callback's done fires.
        PermissionUtils.requestPhonePermission(activity, new PermissionUtils.Callback() {
            @Override
            public void done() {
                Log.d(LOG_TAG, "getPemission: done ");

                YingApiLogic.onCreate(activity);
                //register device info
                reportDevice();
            }
        });
    }


    /**
     * Writes the same seven meta-data keys as ApplicationOnCreat for any Context, without loading
     * plugins.
     */
    private static void initMetaData(Context context) {
        Logger.debug(LOG_TAG, "initMetaData: ");

        String baseUrl = CryptoUtil.getMetaData(
                context, SPParam.BASEURL);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.BASEURL, baseUrl);
        String appId = CryptoUtil.getMetaData(
                context, SPParam.APPID);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.APPID, appId);
        String appSecret = CryptoUtil.getMetaData(
                context, SPParam.APPSECRET);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.APPSECRET, appSecret);
        String channelId = CryptoUtil.getMetaData(
                context, SPParam.CHANNELID);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.CHANNELID, channelId);

        String dm_appid = CryptoUtil.getMetaData(
                context, SPParam.DM_APPID);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.DM_APPID, dm_appid);

        String dm_appkey = CryptoUtil.getMetaData(
                context, SPParam.DM_APPKEY);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.DM_APPKEY, dm_appkey);

        String redpacket_base_url = CryptoUtil.getMetaData(
                context, SPParam.REDPACKET_BASEURL);
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.REDPACKET_BASEURL, redpacket_base_url);
    }

    /**
     * login
     *
     * @param listener login callback
     */
    public static void login(final LoginListener listener) {
        Logger.debug(LOG_TAG, "login: ");
        // Resolved by the name "login" and cast to ILogin; the result is used without a null
        // check.
        ILogin login = (ILogin) PluginManager.getDefault(null).findPlugin("login");

        // Type 6 is submitted before the login UI starts, and type 7 when the plugin answers,
        // whatever its result code.
        YingSDK.getInstance().submitExtraData(6,"","", "","","");

        login.login(AppUtils.getCurrentActivity(), new PluginResultListener() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                Logger.debug(LOG_TAG, "login onHandlePluginResult: " + result.getCode());

                YingSDK.getInstance().submitExtraData(7,"","", "","","");

                // getRawMessage() is cast to String, so the login plugin must deliver a String or
                // null.
                listener.onFinish(result.getCode(), (String) result.getRawMessage());
            }
        });
    }


    /**
     * setLogoutListener
     */
    public static void setLogoutListener(final LogoutListener listener) {
        ILogin login = (ILogin) PluginManager.getDefault(null).findPlugin("login");
        // Any plugin logout result, whatever its code, becomes onlogout(true). A null listener
        // still registers the plugin callback, which then only logs.
        login.setLogoutListener(new PluginResultListener() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                Logger.debug(LOG_TAG, "setLogoutListener onHandlePluginResult: " + result.getCode());
                //注销回调
                if (listener != null) {
                    listener.onlogout(true);
                }
            }
        });
    }

    /**
     * logout
     */
    public static void logout(Boolean showConfirm) {
        Logger.debug(LOG_TAG, "logout: " + showConfirm);

        // Does nothing when no one is logged in. Otherwise showConfirm is passed straight to the login
        // plugin.
        if (!isLoggedIn()) {
            Logger.debug(LOG_TAG, "未登录");
            return;
        }

        ILogin login = (ILogin) PluginManager.getDefault(null).findPlugin("login");
        login.logout(showConfirm);
    }

    /**
     * @param paramsMap pay params
     * @param listener  pay callback
     */
    public static void pay(Activity activity, Map<String, String> paramsMap, final PayListener listener) {
        Log.d(LOG_TAG, "pay payParam : " + paramsMap.toString());

        Logger.debug(LOG_TAG, "pay: ");

        // A missing activity and a logged-out user both report code 2 to the listener without
        // reaching the pay plugin.
        if (activity == null) {
            listener.onFinish(2);
            return;
        }
        PluginManager manager = PluginManager.getDefault(null);

        if (!isLoggedIn()) {
            Logger.debug(LOG_TAG, "未登录");
            listener.onFinish(2);
            return;
        }

        IPay payPlugin = (IPay) manager.findPlugin("pay");
        // If no pay plugin is found, the listener is never called.
        if (payPlugin != null) {
            payPlugin.pay(activity, paramsMap, new PluginResultListener() {
                @Override
                public void onHandlePluginResult(PluginResult result) {
                    Logger.debug(LOG_TAG, "pay onHandlePluginResult: " + result.getCode());

                    // The pay plugin's result code is passed on unchanged.
                    listener.onFinish(result.getCode());
                }
            });
        }
    }

    /**
     * @param params submit params
     */
    public static void submitExtraData(Map<String, String> params) {
        Logger.debug(LOG_TAG, "submitExtraData: ");
        // The map is handed to the core plugin as is. Nothing is filtered or checked here.
        ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
        // 数据上报
        core.submitExtraData(params);
    }

    /**
     * 显示悬浮球
     */
    public static void showFloatWindow() {
        Logger.debug(LOG_TAG, "showFloatWindow: ");
        // 需要登录
        if (!isLoggedIn()) {
            Logger.debug(LOG_TAG, "未登录");
            return;
        }

        // Silently does nothing when no float plugin is loaded.
        IFloat floatPlugin = (IFloat) PluginManager.getDefault(null).findPlugin("float");
        if (floatPlugin != null) {
            floatPlugin.showFloatView();
        }
    }

    /**
     * 隐藏悬浮球
     */
    public static void hideFloatWindow() {
        Logger.debug(LOG_TAG, "hideFloatWindow: ");
        // 需要登录
        if (!isLoggedIn()) {
            Logger.debug(LOG_TAG, "未登录");
            return;
        }

        IFloat floatPlugin = (IFloat) PluginManager.getDefault(null).findPlugin("float");
        if (floatPlugin != null) {
            floatPlugin.hideFloatView();
        }
    }

    /**
     * 弹出新的悬浮窗+红包
     */
    public static void showRedPacket(
            String accountId, String appId, String wxAppId, String serverId, String roleId, String channelId
    ) {
        Logger.debug(LOG_TAG, "showRedPacket: ");
        // 需要登录
        if (!isLoggedIn()) {
            Logger.debug(LOG_TAG, "未登录");
            return;
        }

        IRedPacket redPacket = (IRedPacket) PluginManager.getDefault(null).findPlugin("redpacket");
        if (redPacket != null) {
            // The ids are set before the call to show, so the plugin has them when it shows the
            // red packet.
            redPacket.setParams(accountId, appId, wxAppId, serverId, roleId, channelId);
            redPacket.showRedPacket();
        }
    }


    /**
     * 隐藏新的悬浮窗+红包
     */
    public static void hideRedPacket() {
        Logger.debug(LOG_TAG, "hideRedPacket: ");
        // 需要登录
        if (!isLoggedIn()) {
            Logger.debug(LOG_TAG, "未登录");
            return;
        }

        // Hiding does not clear the ids passed in showRedPacket.
        IRedPacket redPacket = (IRedPacket) PluginManager.getDefault(null).findPlugin("redpacket");
        if (redPacket != null) {
            redPacket.hideRedPacket();
        }
    }


    /**
     * Activity lifecycle
     */

    public static void onCreate(Activity activity) {
        // Plugins are visited in the order findAllPlugins returns; those without ActivityLifecycle
        // are skipped.
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onCreate(activity);
            }
        }
    }

    /**
     * Like every lifecycle method below, this one carries no activity argument; only onCreate
     * passes one.
     */
    public static void onRestart() {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onRestart();
            }
        }
    }

    public static void onStart() {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onStart();
            }
        }
    }

    public static void onResume() {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onResume();
            }
        }
    }

    public static void onPause() {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onPause();
            }
        }
    }

    public static void onStop() {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onStop();
            }
        }
    }

    public static void onDestroy() {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onDestroy();
            }
        }
    }

    /**
     * Every ActivityLifecycle plugin receives every result, so each one must recognise its own
     * requestCode.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void onNewIntent(Intent intent) {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onNewIntent(intent);
            }
        }
    }

    /**
     * Forwarded to all lifecycle plugins, with arrays passed through untouched.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PluginBase pluginBase : PluginManager.getDefault(null).findAllPlugins()) {
            if (pluginBase instanceof ActivityLifecycle) {
                ((ActivityLifecycle) pluginBase).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Asks the login plugin on every call, with no cached state. Payment, logout, float and
     * red-packet calls all depend on this gate.
     */
    private static boolean isLoggedIn() {
        ILogin login = (ILogin) PluginManager.getDefault(null).findPlugin("login");

        boolean islogin = login.isLogin();
        Log.d(LOG_TAG, "isLogin: " + islogin);
        return islogin;
    }

    private static void reportDevice() {
        ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
        // Runs once per init call, after the permission callback and the plugin onCreate dispatch.
        core.deviceReport();
    }

    /**
     * 显示WebView
     * @param params
     */
    public static void showWebView(Map params){
        // Delegated to the login plugin without the login check that the float and red-packet
        // calls apply.
        ILogin login = (ILogin) PluginManager.getDefault(null).findPlugin("login");
        login.showWeb(params);
    }
}
