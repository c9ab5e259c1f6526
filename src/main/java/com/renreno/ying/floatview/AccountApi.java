/*
 * Builds request maps for account actions (real-name check, SMS code, password change, phone
 * binding) and hands each to the plugin registered as "core", which reports back through the
 * caller's HttpsClient.Callback. The methods share no state; each call fills a new HashMap and
 * looks up the core plugin afresh.
 */
package com.renreno.ying.floatview;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.SignUtils;
import com.renreno.ying.base.util.UserSpStore;

import java.util.HashMap;

public final class AccountApi {

    private static final String logTag = "FloatContact";

    public static void verifyRealName(String realName, String idCardNo, HttpsClient.Callback callback) {
        HashMap<String, String> info = new HashMap<>();
        info.put("realName", realName);
        info.put("idCardNo", idCardNo);
        getCore().realName(info, callback);
    }

    public static void sendSmsCode(String phone, HttpsClient.Callback callback) {
        HashMap<String, String> info = new HashMap<>();
        info.put("action", "bind");
        info.put("phoneNumber", phone);
        getCore().sendSMS(info, callback);
    }

    public static void changePassword(String oldPwd, String newPwd, HttpsClient.Callback callback) {
        Log.d(logTag, "changePwd");
        HashMap<String, String> info = new HashMap<>();
        // Passwords are sent only as SignUtils MD5 digests, and the new password is digested twice
        // so password and repassword carry the same value.
        info.put("oldPassword", SignUtils.digest(oldPwd, "MD5"));
        info.put("password", SignUtils.digest(newPwd, "MD5"));
        info.put("repassword", SignUtils.digest(newPwd, "MD5"));
        getCore().changePwd(info, callback);
    }

    public static void bindPhone(String phone, String smsCode, String newPwd, HttpsClient.Callback callback) {
        HashMap<String, String> info = new HashMap<>();
        info.put("phoneNumber", phone);
        info.put("code", smsCode);
        // The user ID is read from UserSpStore at call time rather than passed in by the caller.
        info.put("userID", UserSpStore.getUserId());
        info.put("pwd", SignUtils.digest(newPwd, "MD5"));
        getCore().bindPhone(info, callback);
    }



    /**
     * Looked up on every call, and the cast assumes the plugin registered as "core" implements
     * ICore.
     */
    private static ICore getCore() {
        return (ICore) PluginManager.getDefault(null).findPlugin("core");
    }
}
