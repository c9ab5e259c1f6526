/*
 * Builds signed requests for account, SMS, real-name, config, online-limit, role and device calls,
 * and sends them through HttpsClient. Each method copies chosen fields from the caller's map into
 * a fresh HashMap, adds a timestamp, signs the resulting query with the app secret read from
 * UserSpStore, and appends the app ID to the endpoint from YingConfig. GET methods append the
 * signature to the query string, while POST methods put it into the body map. Results reach the
 * caller's callback; uploadGameServer, updateRoleInfo and reportDevice instead use local callbacks
 * that only log or ignore the reply.
 */
package com.renreno.ying.core;

import android.text.TextUtils;
import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.DeviceUtil;
import com.renreno.ying.base.util.SignUtils;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.base.config.YingConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; app ID, channel ID and secret are read from UserSpStore on every
 * call, so values stored there later take effect on the next request.
 */
public final class CoreLogic {
    private static final String LOG_TAG = "Ying-CoreLogic";

    /**
     * Only action and phoneNumber come from data; the channel comes from UserSpStore, not from the
     * caller.
     */
    public static void sendSms(Map<String, String> data, HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        dmap.put("action", data.get("action"));
        dmap.put("phoneNumber", data.get("phoneNumber"));
        dmap.put("channelID", UserSpStore.getChannelId());
        // ts is Unix time in seconds, e.g. 1700000000123 ms becomes 1700000000; checkOnlineLimit,
        // fetchConfig, updateRoleInfo and uploadGameServer send milliseconds instead.
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        Logger.debug(LOG_TAG,"sendSMS: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        // The signature covers only the query built from dmap and is appended afterwards, so a
        // field must be in dmap before this step to be sent and signed.
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        HttpsClient.get(YingConfig.sendSMS_URL + UserSpStore.getAppId() + "?" + tmp, callback);
    }

    public static void bindPhone(Map<String, String> data, HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        dmap.put("phoneNumber", data.get("phoneNumber"));
        dmap.put("code", data.get("code"));
        dmap.put("userID", data.get("userID"));
        String pwd = data.get("pwd");
        // pwd is included only when non-empty, so null and "" both leave it out of both the
        // request and the signed string.
        if (!TextUtils.isEmpty(pwd)) {
            dmap.put("pwd", pwd);
        }
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        Logger.debug(LOG_TAG, "bindPhone: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        HttpsClient.get(YingConfig.Bind_URL + UserSpStore.getAppId() + "?" + tmp, callback);
    }

    /**
     * Unlike bindPhone, pwd is always put here, even when data holds no pwd.
     */
    public static void updatePwd(Map<String, String> data, HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        dmap.put("phoneNumber", data.get("phoneNumber"));
        dmap.put("code", data.get("code"));
        dmap.put("pwd", data.get("pwd"));
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        Logger.debug(LOG_TAG, "updatePwd: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        HttpsClient.get(YingConfig.Update_URL + UserSpStore.getAppId() + "?" + tmp, callback);
    }

    public static void register(Map<String, String> data, HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        // A missing or non-numeric type throws NumberFormatException before any request is made.
        // Type 1 sends phone, code and pwd; type 2 sends userID and pwd; any other number sends
        // only the shared fields below.
        int type = Integer.valueOf(data.get("type"));
        if (type == 1) {
            dmap.put("phoneNumber", data.get("phoneNumber"));
            dmap.put("code", data.get("code"));
            dmap.put("pwd", data.get("pwd"));
        }
        if(type == 2){
            dmap.put("userID", data.get("userID"));
            dmap.put("pwd", data.get("pwd"));
        }
        dmap.put("type", type + "");
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        dmap.put("channelID", UserSpStore.getChannelId());
        // Both device IDs are read from the device here, not taken from data.
        dmap.put("deviceID", DeviceUtil.getImei(AppUtils.getApplication()));
        dmap.put("androidID", DeviceUtil.getAndroidId(AppUtils.getApplication()));
        Logger.debug(LOG_TAG,"register: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        String url = YingConfig.Registered_URL + UserSpStore.getAppId() + "?" + tmp;
        HttpsClient.get(url, callback);
    }

    public static void login(Map<String, String> data, HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        // Same NumberFormatException rule as register; type 3 is the only branch without pwd and,
        // unlike register, takes deviceID and androidID from data.
        int type = Integer.valueOf(data.get("type"));
        if (type == 1) {
            dmap.put("phoneNumber", data.get("phoneNumber"));
            dmap.put("pwd", data.get("pwd"));
        }
        if(type == 2){
            dmap.put("userID", data.get("userID"));
            dmap.put("pwd", data.get("pwd"));
        }
        if(type == 3){
            dmap.put("userID", data.get("userID"));
            dmap.put("deviceID", data.get("deviceID"));
            dmap.put("androidID", data.get("androidID"));
        }
        // The raw text of type is sent, so "02" selects the type-2 branch yet is sent and signed
        // as 02.
        dmap.put("type", data.get("type"));
        dmap.put("channelID", UserSpStore.getChannelId());
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        Logger.debug(LOG_TAG, "login: " + dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        String url = YingConfig.Login_URL + UserSpStore.getAppId() + "?" + tmp;
        HttpsClient.get(url, callback);

    }

    /**
     * Goes to the same Login_URL as login but carries token and userID for every type, with device
     * IDs read from the device.
     */
    public static void autoLogin(Map<String, String> data, HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        int type = Integer.valueOf(data.get("type"));
        String phoneNumber = data.get("phoneNumber");

        // Because && short-circuits, phoneNumber is only dereferenced when type is 1; other types
        // tolerate a missing phone, while type 1 with none throws NullPointerException.
        if (type == 1 && !phoneNumber.equals("")) {
            dmap.put("phoneNumber", phoneNumber);
        }
        dmap.put("type", "" + type);
        dmap.put("token", data.get("token"));
        dmap.put("userID", data.get("userID"));
        dmap.put("channelID", UserSpStore.getChannelId());
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        dmap.put("deviceID", DeviceUtil.getImei(AppUtils.getApplication()));
        dmap.put("androidID", DeviceUtil.getAndroidId(AppUtils.getApplication()));
        Logger.debug(LOG_TAG,"autoLogin: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        HttpsClient.get(YingConfig.Login_URL + UserSpStore.getAppId() + "?" + tmp, callback);
    }

    /**
     * Uses its own scheme: the secret and the target URL both come from gmap rather than
     * UserSpStore, and the sign is an MD5 digest.
     */
    public static void uploadGameServer(Map<String, String> gmap) {
        Map<String, String> dmap = new HashMap<>();
        // Milliseconds, not seconds as in the login calls.
        String timestamp = System.currentTimeMillis() + "";
        dmap.put("user_id", gmap.get("userID"));
        dmap.put("channel_id", gmap.get("channel_id"));
        dmap.put("app_id", gmap.get("app_id"));
        dmap.put("agent_id", gmap.get("agent_id"));
        dmap.put("platform", gmap.get("platform"));
        dmap.put("timestamp", timestamp);
        Logger.debug(LOG_TAG, "uploadGs: " + dmap.toString());
        String signSource = CryptoUtil.buildPlainQuery(dmap);
        // The secret is joined only into the digest input; dmap never holds it, so it is not
        // posted.
        String queryStr = signSource + "&secret=" + gmap.get("secret");
        Log.d("Ying-InfoUtil", "queryStr=" + signSource);
        // 加密类型默认 MD5
        String sign = CryptoUtil.digest(queryStr, "MD5");
        // sign is added after the digest, so it is not part of its own input.
        dmap.put("sign", sign);
        String url = gmap.get("reportUrl");
        Logger.debug(LOG_TAG, "url===" + url);
        Logger.debug(LOG_TAG, "hashMap===" + dmap.toString());
        // With a null or empty reportUrl nothing is sent and the method returns silently;
        // otherwise the reply is only logged by LogCallback.
        if (!TextUtils.isEmpty(url)) {
            HttpsClient.post(url, dmap, new LogCallback());
        }

    }

    /**
     * Signed through SignUtils rather than CryptoUtil, with ts in milliseconds. uniqueId is
     * included only when non-empty, so its absence changes both the body and the signed string.
     */
    public static void checkOnlineLimit(Map<String, String> args, HttpsClient.Callback callback) {
        String uniqueId = args.get("uniqueId");
        Map<String, String> params = new HashMap<>();
        params.put("ts", System.currentTimeMillis() + "");
        if(!TextUtils.isEmpty(uniqueId)){
            params.put("uniqueId", args.get("uniqueId"));
        }

        final String signature = SignUtils.signWithKey(SignUtils.buildQueryString(params), UserSpStore.getAppSecret());
        params.put("sign", signature);
        HttpsClient.post(YingConfig.ONLINE_LIMIT + UserSpStore.getAppId(), params, callback);
    }

    public static void realNameAuth(Map<String,String> data,HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        dmap.put("realName",data.get("realName"));
        dmap.put("idCardNo",data.get("idCardNo"));
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        Logger.debug(LOG_TAG,"realName: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        // sign goes into the posted body map, after the signature has been computed from the other
        // three fields.
        dmap.put("sign",sig);
        String url = YingConfig.REAL_NAME_URL + UserSpStore.getAppId() ;
        Logger.debug(LOG_TAG,"url : "+url);
        Logger.debug(LOG_TAG,"hashMap : "+dmap.toString());
        HttpsClient.post(url,dmap,callback);
    }

    /**
     * The body holds only ts and sign; the URL path carries both the app ID and the channel ID.
     */
    public static void fetchConfig(HttpsClient.Callback callback) {

        Map<String, String> params = new HashMap<>();

        params.put("ts", System.currentTimeMillis() + "");

        final String signature = SignUtils.signWithKey(SignUtils.buildQueryString(params), UserSpStore.getAppSecret());
        params.put("sign", signature);

        HttpsClient.post(YingConfig.CONFIG + UserSpStore.getAppId() + "/" + UserSpStore.getChannelId(), params, callback);
    }

    /**
     * Passes oldPassword, password and repassword through unchanged; any comparison of the two new
     * values is left to the server.
     */
    public static void changePassword (Map<String,String> data,HttpsClient.Callback callback) {
        Map<String, String> dmap = new HashMap<>();
        dmap.put("oldPassword",data.get("oldPassword"));
        dmap.put("password",data.get("password"));
        dmap.put("repassword",data.get("repassword"));
        dmap.put("ts", System.currentTimeMillis() / 1000L + "");
        Logger.debug(LOG_TAG,"changePwd: "+dmap.toString());
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        tmp = tmp + "&sign=" + sig;
        HttpsClient.get(YingConfig.CHANGE_PASSWORD_URL + UserSpStore.getAppId()  + "?" + tmp, callback);
    }

    /**
     * Fire-and-forget role report: NoOpCallback discards both success and failure replies.
     */
    public static void updateRoleInfo(Map<String,String> data){
        Map<String,String> dmap= new HashMap<>();
        // A stored submit ID is reused; a null or empty one is sent as 0.
        dmap.put("id",TextUtils.isEmpty(UserSpStore.getSubmitId()) ? "0" : UserSpStore.getSubmitId());
        // Appending "" turns a null value into the text null instead of leaving the map entry
        // null.
        dmap.put("appID",UserSpStore.getAppId()+"");
        dmap.put("channelID",UserSpStore.getChannelId()+"");
        dmap.put("deviceID",DeviceUtil.getImei(AppUtils.getApplication())+"");
        dmap.put("opType", data.get("opType"));
        dmap.put("roleID", data.get("roleID"));
        dmap.put("roleLevel", data.get("roleLevel"));
        dmap.put("roleName", data.get("roleName"));
        dmap.put("serverID", data.get("serverID"));
        dmap.put("serverName", data.get("serverName"));
        dmap.put("ts", System.currentTimeMillis() + "");
        final String signature = SignUtils.signWithKey(SignUtils.buildQueryString(dmap), UserSpStore.getAppSecret());
        dmap.put("sign", signature);
        HttpsClient.post(YingConfig.USER_LOG_REPORT_URL + UserSpStore.getAppId(),dmap,new NoOpCallback());
    }

    /**
     * Collects device traits from DeviceUtil and posts them signed; the reply is only logged by
     * DeviceReportCallback.
     */
    public static void reportDevice(){
        String channelID = UserSpStore.getChannelId();
        String deviceID = DeviceUtil.getImei(AppUtils.getApplication());
        String deviceDpi = DeviceUtil.getDeviceDpi(AppUtils.getApplication());
        // deviceID and deviceImei are both read through getImei, so the two fields carry the same
        // value.
        String deviceImei = DeviceUtil.getImei(AppUtils.getApplication());
        String deviceType = DeviceUtil.getDeviceType();
        String mac = DeviceUtil.getWlanMac();
        String ts = System.currentTimeMillis() / 1000L + "" ;
        Map<String, String> dmap = new HashMap<>();

        dmap.put("channelID",channelID);
        dmap.put("deviceID",deviceID);
        dmap.put("deviceDpi",deviceDpi);
        dmap.put("deviceImei",deviceImei);
        // deviceOS is fixed at 1 for every report.
        dmap.put("deviceOS","1");
        dmap.put("deviceType",deviceType);
        dmap.put("mac",mac);
        dmap.put("ts",ts);
        String secret = UserSpStore.getAppSecret();
        String tmp = CryptoUtil.buildQueryString(dmap);
        String sig = CryptoUtil.signWithKey(tmp, secret);
        // sign is put into the body only after signing, so it is excluded from the signed query.
        dmap.put("sign",sig);
        Log.d(LOG_TAG,"dmap:"+dmap.toString());
        HttpsClient.post(YingConfig.DEVICE_REPORT_URL + UserSpStore.getAppId() ,dmap,new DeviceReportCallback());
    }

}
