/*
 * Game-facing entry point of the SDK: one lazily created shared object whose methods mostly pass
 * login, logout, payment, role reports, Activity lifecycle callbacks, the float window, red
 * packets and web pages straight to static methods of YingApiLogic. A few methods do work of their
 * own first. pay checks the order and copies it into a string map, and submitExtraData builds a
 * map from its arguments. onRequestPermissionsResult informs PermissionHelper before YingApiLogic.
 * setGameVersion only writes to LocalStorage. onCreate hands the host Activity to
 * YingApiLogic.init and registers the logout listener there.
 */
package com.renreno.yingsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.PermissionHelper;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.yingpay.PayListener;
import com.renreno.yingpay.PayParam;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"HandlerLeak"})
public class YingSDK {

    private static String TAG = "Ying";
    // Built by the first getInstance call and returned by every later call.
    private static YingSDK instance = null;

    public static YingSDK getInstance() {
        if (instance == null) {
            instance = new YingSDK();
        }
        return instance;
    }

    // Passes the Application on unchanged; the method name is kept as YingApiLogic spells it.
    public void ApplicationOnCreat(Application mApplication) {
        YingApiLogic.ApplicationOnCreat(mApplication);
    }

    public void onCreate(final Activity mActivity, LogoutListener logoutListener) {
        YingApiLogic.init(mActivity);
        YingApiLogic.setLogoutListener(logoutListener);
    }

    public void login(LoginListener loginListener) {
        YingApiLogic.login(loginListener);
    }


    /**
     * 支付
     *
     * @param yingPayParam payParam: 订单参数
     * @param payListener  payListener: 支付支付结果监听
     */
    public void pay(PayParam yingPayParam, PayListener payListener) {
        // toString runs before the validity check, so a null yingPayParam throws
        // NullPointerException here.
        Log.d(TAG, "pay payParam:" + yingPayParam.toString());
        if (!yingPayParam.isValid()) {
            Logger.error(TAG, "pay param is not valid, failed");
            // An invalid order reports code 2 to the listener and returns without calling
            // YingApiLogic.pay, so payListener must not be null.
            payListener.onFinish(2);
            return;
        }

        // Each key matches the PayParam field it is read from, and HashMap keeps null field values
        // as null entries.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("money", yingPayParam.money);
        reqMap.put("cpOrderID", yingPayParam.cpOrderID);
        reqMap.put("userID", yingPayParam.userID);
        reqMap.put("yingID", yingPayParam.yingID);
        reqMap.put("extension", yingPayParam.extension);
        reqMap.put("gameCallbackUrl", yingPayParam.gameCallbackUrl);
        reqMap.put("productID", yingPayParam.productID);
        reqMap.put("productName", yingPayParam.productName);
        reqMap.put("roleID", yingPayParam.roleID);
        reqMap.put("roleName", yingPayParam.roleName);
        reqMap.put("serverID", yingPayParam.serverID);
        reqMap.put("serverName", yingPayParam.serverName);

        // The activity comes from AppUtils.getCurrentActivity(), not from a parameter of this method.
        YingApiLogic.pay(AppUtils.getCurrentActivity(), reqMap, payListener);
    }

    /**
     * 上报角色信息
     * @param opType   操作类型
     * @param roleID    角色ID
     * @param roleLevel 角色等级
     * @param roleName  角色名称
     * @param serverID  服务器ID
     * @param serverName 服务器名称
     */
    public void submitExtraData(int opType, String roleID, String roleLevel, String roleName, String serverID, String serverName) {
        // The stored user id is only logged and is not added to the report map.
        Logger.debug(TAG, "YingSP.getUserId()===" + UserSpStore.getUserId());
        Map<String, String> param = new HashMap<>();
        // Concatenating with an empty string gives the decimal text of opType, so 3 becomes "3".
        param.put("opType", opType + "");

        param.put("roleID", roleID);
        param.put("roleLevel", roleLevel);
        param.put("roleName", roleName);

        param.put("serverID", serverID);
        param.put("serverName", serverName);

        YingApiLogic.submitExtraData(param);
    }


    /**
     * 注销
     */
    public void logout(Boolean showConfirm) {
        YingApiLogic.logout(showConfirm);
    }

    /**
     * 游戏重启后调用。
     */
    public void onRestart() {

        YingApiLogic.onRestart();
    }

    /**
     * 游戏在onResume()时调用
     */
    public void onResume() {
        YingApiLogic.onResume();
    }

    public void onPause() {
        YingApiLogic.onPause();
    }

    public void onStop() {
        YingApiLogic.onStop();
    }

    /**
     * 游戏销毁时调用
     */
    public void onDestroy() {
        YingApiLogic.onDestroy();
    }

    // All three values reach YingApiLogic unchanged.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YingApiLogic.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在Activity的onNewIntent中调用
     */
    public void onNewIntent(Intent data) {
        Logger.debug(TAG, "onNewIntent");

        YingApiLogic.onNewIntent(data);
    }


    /**
     * 在Activity的onRequestPermissionsResult中调用
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        // PermissionHelper receives only the request code and the results, and it is called before
        // YingApiLogic, which also receives the permission names.
        PermissionHelper.onRequestPermissionsResult(requestCode,grantResults);
        YingApiLogic.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 显示浮标
     */
    public void showFloatWindow() {
        Log.d(TAG, "showFloatWindow: ");
        YingApiLogic.showFloatWindow();
    }

    /**
     * 隐藏浮标
     */
    public void hideFloatWindow() {
        Log.d(TAG, "hideFloatWindow: ");
        YingApiLogic.hideFloatWindow();
    }

    /**
     * 显示红包
     */
    public void showRedPacket(String accountId, String appId, String wxAppId, String serverId, String roleId, String channelId) {
        // All six ids are passed through in the same order as they arrive.
        YingApiLogic.showRedPacket(accountId, appId, wxAppId, serverId, roleId, channelId);
    }

    /**
     * 关闭红包
     */
    public void hideRedPacket() {
        YingApiLogic.hideRedPacket();
    }

    /**
     * 保存游戏版本号
     *
     * @param gameVersion 游戏版本号
     */
    public void setGameVersion(String gameVersion) {
        // The returned instance is discarded; putString is called statically on the next line.
        LocalStorage.getInstance();
        // The version is saved locally under the key "game_version" and is not passed to
        // YingApiLogic.
        LocalStorage.putString("game_version", gameVersion);
    }


    // The untyped map is forwarded as it is, with no check of its keys or values.
    public void showWeb(Map map) {
        YingApiLogic.showWebView(map);
    }
}
