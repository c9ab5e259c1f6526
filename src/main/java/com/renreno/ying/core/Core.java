/*
 * Builds and sends signed HTTP requests for account, verification, real-name, limit and reporting
 * calls, as the plugin's ICore implementation. Each method copies selected caller values into a
 * fresh map and adds a timestamp and shared fields from UserSpStore. It then signs the query
 * string with the stored app secret and sends the request through HttpsClient, passing the
 * response to the given callback. The class holds no state of its own beyond its constants. All
 * credentials, IDs and endpoint suffixes come from UserSpStore, so that store must be filled
 * before any request method is called.
 */
package com.renreno.ying.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renreno.ying.base.config.YingConfig;
import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.DeviceUtil;
import com.renreno.ying.base.util.SignUtils;
import com.renreno.ying.base.util.UserSpStore;

import java.util.HashMap;
import java.util.Map;

public class Core extends Plugin implements ICore {
    private static final String TAG = "Core";

    /**
     * Parameter names whose values maskForLog replaces before a map is written to the debug log; a
     * key is masked whenever it is present, even if its value is null.
     */
    private static final String[] LOG_MASKED_KEYS = {
            "pwd", "code", "token", "oldPassword", "password", "repassword", "idCardNo"
    };

    /**
     * Works on a copy, so the map that is signed and sent keeps its real values. For example
     * {pwd=abc, ts=12} is logged as {pwd=***, ts=12}, while the caller's map still holds abc.
     */
    private static String maskForLog(Map<String, String> params) {
        HashMap<String, String> copy = new HashMap<>(params);
        for (String key : LOG_MASKED_KEYS) {
            if (copy.containsKey(key)) {
                copy.put(key, "***");
            }
        }
        return copy.toString();
    }

    /**
     * Final, so subclasses cannot hook initialization; it only logs.
     */
    @Override
    protected final void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");
    }

    @Override
    public void sendSMS(Map<String, String> map, HttpsClient.Callback callback) {
        Log.d(TAG, "sendSMS: ");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", map.get("action"));
        paramsMap.put("phoneNumber", map.get("phoneNumber"));
        paramsMap.put("channelID", UserSpStore.getChannelId());
        // Seconds, not milliseconds: 12345678 ms becomes "12345". Some methods below send
        // milliseconds instead.
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        Logger.debug("Ying-CoreLogic", "sendSMS: " + paramsMap.toString());
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        // The sign is computed over the query before it is appended, so it never covers itself. It
        // travels in the URL because this call uses GET rather than a posted map.
        query = query + "&sign=" + CryptoUtil.signWithKey(query, secret);
        String url = YingConfig.sendSMS_URL + UserSpStore.getAppId() + "?" + query;
        HttpsClient.get(url, callback);
    }

    @Override
    public void bindPhone(Map<String, String> map, HttpsClient.Callback callback) {
        Log.d(TAG, "bindPhone: ");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phoneNumber", map.get("phoneNumber"));
        paramsMap.put("code", map.get("code"));
        paramsMap.put("userID", map.get("userID"));
        String pwd = map.get("pwd");
        if (!TextUtils.isEmpty(pwd)) {
            paramsMap.put("pwd", pwd);
        }
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        Logger.debug("Ying-CoreLogic", "bindPhone: " + maskForLog(paramsMap));
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        // Added after the query is built, so the signature covers every other field but not
        // itself; the same order holds in every method below.
        paramsMap.put("sign", CryptoUtil.signWithKey(query, secret));
        String url = YingConfig.Bind_URL + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, callback);
    }


    @Override
    public void updatePwd(Map<String, String> map, HttpsClient.Callback callback) {
        Log.d(TAG, "updatePwd: ");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phoneNumber", map.get("phoneNumber"));
        paramsMap.put("code", map.get("code"));
        paramsMap.put("pwd", map.get("pwd"));
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        Logger.debug("Ying-CoreLogic", "updatePwd: " + maskForLog(paramsMap));
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        paramsMap.put("sign", CryptoUtil.signWithKey(query, secret));
        String url = YingConfig.Update_URL + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, callback);
    }

    @Override
    public void register(Map<String, String> map, HttpsClient.Callback callback) {
        Log.d(TAG, "register: ");
        HashMap<String, String> paramsMap = new HashMap<>();
        // type must parse as an integer, or NumberFormatException escapes before any request is
        // sent. Values other than 1 and 2 send no credential fields, only the shared ones.
        int type = Integer.valueOf(map.get("type"));
        if (type == 1) {
            paramsMap.put("phoneNumber", map.get("phoneNumber"));
            paramsMap.put("code", map.get("code"));
            paramsMap.put("pwd", map.get("pwd"));
        }
        if (type == 2) {
            paramsMap.put("userID", map.get("userID"));
            paramsMap.put("pwd", map.get("pwd"));
        }
        // Sends the parsed number, so an input of "01" is sent as "1".
        paramsMap.put("type", type + "");
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        paramsMap.put("channelID", UserSpStore.getChannelId());
        paramsMap.put("deviceID", DeviceUtil.getImei(AppUtils.getApplication()));
        paramsMap.put("androidID", DeviceUtil.getAndroidId(AppUtils.getApplication()));
        Logger.debug("Ying-CoreLogic", "register: " + maskForLog(paramsMap));
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        paramsMap.put("sign", CryptoUtil.signWithKey(query, secret));
        String url = YingConfig.Registered_URL + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, callback);
    }

    @Override
    public void login(Map<String, String> map, HttpsClient.Callback callback) {
        Log.d(TAG, "login: ");
        HashMap<String, String> paramsMap = new HashMap<>();
        // Same parsing rule as register; type 3 sends userID with device identifiers instead of a
        // password.
        int type = Integer.valueOf(map.get("type"));
        if (type == 1) {
            paramsMap.put("phoneNumber", map.get("phoneNumber"));
            paramsMap.put("pwd", map.get("pwd"));
        }
        if (type == 2) {
            paramsMap.put("userID", map.get("userID"));
            paramsMap.put("pwd", map.get("pwd"));
        }

        if(type == 3) {
            paramsMap.put("userID", map.get("userID"));
            paramsMap.put("deviceID", DeviceUtil.getImei(AppUtils.getApplication()));
            paramsMap.put("androidID", DeviceUtil.getAndroidId(AppUtils.getApplication()));
        }

        // Unlike register, the raw input string is sent, so "01" stays "01" here and in the signed
        // query.
        paramsMap.put("type", map.get("type"));
        paramsMap.put("channelID", UserSpStore.getChannelId());
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        Logger.debug("Ying-CoreLogic", "login: " + maskForLog(paramsMap));
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        paramsMap.put("sign", CryptoUtil.signWithKey(query, secret));
        String url = YingConfig.Login_URL + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, callback);
    }

    @Override
    public void autoLogin(Map<String, String> map, HttpsClient.Callback callback) {
        Log.d(TAG, "login: ");
        HashMap<String, String> paramsMap = new HashMap<>();
        int type = Integer.valueOf(map.get("type"));
        String phoneNumber = map.get("phoneNumber");
        // The phoneNumber check runs only when type is 1, thanks to short-circuit evaluation. In
        // that case phoneNumber must not be null, or equals throws.
        if (type == 1 && !phoneNumber.equals("")) {
            paramsMap.put("phoneNumber", phoneNumber);
        }
        paramsMap.put("type", type + "");
        paramsMap.put("token", map.get("token"));
        paramsMap.put("userID", map.get("userID"));
        paramsMap.put("channelID", UserSpStore.getChannelId());
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        paramsMap.put("deviceID", DeviceUtil.getImei(AppUtils.getApplication()));
        paramsMap.put("androidID", DeviceUtil.getAndroidId(AppUtils.getApplication()));
        Logger.debug("Ying-CoreLogic", "autoLogin: " + maskForLog(paramsMap));
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        // Like sendSMS, the signed query is sent in the URL with GET. It reuses Login_URL, so this
        // and login hit the same path with different methods.
        query = query + "&sign=" + CryptoUtil.signWithKey(query, secret);
        String url = YingConfig.Login_URL + UserSpStore.getAppId() + "?" + query;
        HttpsClient.get(url, callback);
    }

    /**
     * Uses a separate signing scheme with snake_case keys, a millisecond timestamp, and a secret
     * and target URL supplied by the caller rather than by UserSpStore. The result goes to
     * LogCallback, not to a caller callback.
     */
    @Override
    public void uploadGs(Map<String, String> map) {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", map.get("userID"));
        paramsMap.put("channel_id", map.get("channel_id"));
        paramsMap.put("app_id", map.get("app_id"));
        paramsMap.put("agent_id", map.get("agent_id"));
        paramsMap.put("platform", map.get("platform"));
        paramsMap.put("timestamp", timestamp);
        Logger.debug("Ying-CoreLogic", "uploadGs: " + paramsMap.toString());
        // The sign is the MD5 of the joined parameters followed by the secret
        String queryStr = CryptoUtil.buildPlainQuery(paramsMap) + "&secret=" + map.get("secret");
        // Rebuilds the same string with the secret replaced, so the log never shows the value that
        // was hashed.
        Log.d("Ying-InfoUtil", "queryStr=" + CryptoUtil.buildPlainQuery(paramsMap) + "&secret=***");
        String sign = CryptoUtil.digest(queryStr, "MD5");
        paramsMap.put("sign", sign);
        String url = map.get("reportUrl");
        Logger.debug("Ying-CoreLogic", "url===" + url);
        Logger.debug("Ying-CoreLogic", "hashMap===" + paramsMap.toString());
        // A null or empty reportUrl skips sending silently; the sign has still been computed.
        if (!TextUtils.isEmpty(url)) {
            HttpsClient.post(url, paramsMap, new LogCallback());
        }

    }

    /**
     * Signs with SignUtils instead of CryptoUtil. The ts is in milliseconds, and uniqueId is
     * included only when non-empty, so both the sign and the body omit it otherwise.
     */
    @Override
    public void onlineLimit(Map<String, String> map, HttpsClient.Callback callback) {
        String uniqueId = map.get("uniqueId");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ts", System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(uniqueId)) {
            paramsMap.put("uniqueId", map.get("uniqueId"));
        }
        String queryStr = SignUtils.buildQueryString(paramsMap);
        String sign = SignUtils.signWithKey(queryStr, UserSpStore.getAppSecret());
        paramsMap.put("sign", sign);
        String url = YingConfig.ONLINE_LIMIT + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, callback);
    }

    @Override
    public void realName(Map<String, String> map, HttpsClient.Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("realName", map.get("realName"));
        paramsMap.put("idCardNo", map.get("idCardNo"));
        paramsMap.put("ts", (System.currentTimeMillis() / 1000) + "");
        // Logged before the sign is added. The second log below shows the same masked fields with
        // the sign included.
        Logger.debug("Ying-CoreLogic", "realName: " + maskForLog(paramsMap));
        String appSecret = UserSpStore.getAppSecret();
        String sign = CryptoUtil.signWithKey(CryptoUtil.buildQueryString(paramsMap), appSecret);
        paramsMap.put("sign", sign);
        String url = YingConfig.REAL_NAME_URL + UserSpStore.getAppId();
        Logger.debug("Ying-CoreLogic", "url : " + url);
        Logger.debug("Ying-CoreLogic", "hashMap : " + maskForLog(paramsMap));
        HttpsClient.post(url, paramsMap, callback);
    }

    /**
     * Only the millisecond ts is signed. App ID and channel ID travel as path segments instead of
     * parameters.
     */
    @Override
    public void checkIsEnableSimulator(HttpsClient.Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ts", System.currentTimeMillis() + "");
        String queryStr = SignUtils.buildQueryString(paramsMap);
        String sign = SignUtils.signWithKey(queryStr, UserSpStore.getAppSecret());
        paramsMap.put("sign", sign);
        // The URL has the form CONFIG + appId + "/" + channelId.
        String url = YingConfig.CONFIG + UserSpStore.getAppId() + "/" + UserSpStore.getChannelId();
        HttpsClient.post(url, paramsMap, callback);
    }

    @Override
    public void changePwd(Map<String, String> params, HttpsClient.Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("oldPassword", params.get("oldPassword"));
        paramsMap.put("password", params.get("password"));
        paramsMap.put("repassword", params.get("repassword"));
        paramsMap.put("ts", System.currentTimeMillis() / 1000 + "");
        // All three password fields are listed in LOG_MASKED_KEYS, so the log shows only ts plus
        // masked values.
        Logger.debug("Ying-CoreLogic", "changePwd: " + maskForLog(paramsMap));
        String secret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(paramsMap);
        paramsMap.put("sign", CryptoUtil.signWithKey(query, secret));
        String url = YingConfig.CHANGE_PASSWORD_URL + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, callback);
    }

    /**
     * Fire-and-forget: the response goes to NoOpCallback, so callers get no result.
     */
    @Override
    public void submitExtraData(Map<String, String> params) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Falls back to "0" when no submit ID has been stored, whether it is null or empty.
        paramsMap.put("id", TextUtils.isEmpty(UserSpStore.getSubmitId()) ? "0" : UserSpStore.getSubmitId());
        // Appending "" turns a null value into the text "null", which is then signed and sent.
        paramsMap.put("appID", UserSpStore.getAppId() + "");
        paramsMap.put("channelID", UserSpStore.getChannelId() + "");
        // The device ID here comes from the current activity, whereas register and login use the
        // application context.
        paramsMap.put("deviceID", DeviceUtil.getImei(AppUtils.getCurrentActivity()) + "");
        paramsMap.put("opType", params.get("opType"));
        paramsMap.put("roleID", params.get("roleID"));
        paramsMap.put("roleLevel", params.get("roleLevel"));
        paramsMap.put("roleName", params.get("roleName"));
        paramsMap.put("serverID", params.get("serverID"));
        paramsMap.put("serverName", params.get("serverName"));
        // Millisecond timestamp, signed with SignUtils like onlineLimit.
        paramsMap.put("ts", System.currentTimeMillis() + "");
        String sign = SignUtils.signWithKey(SignUtils.buildQueryString(paramsMap), UserSpStore.getAppSecret());
        paramsMap.put("sign", sign);
        String url = YingConfig.USER_LOG_REPORT_URL + UserSpStore.getAppId();
        HttpsClient.post(url, paramsMap, new NoOpCallback());
    }

    /**
     * Gathers device details, signs them with CryptoUtil and a seconds timestamp, and posts them
     * to the device report endpoint with DeviceReportCallback.
     */
    @Override
    public void deviceReport() {
        String channelId = UserSpStore.getChannelId();
        String deviceId = DeviceUtil.getImei(AppUtils.getCurrentActivity());
        String deviceDpi = DeviceUtil.getDeviceDpi(AppUtils.getCurrentActivity());
        // Same call as deviceId, so deviceID and deviceImei carry the same value.
        String deviceImei = DeviceUtil.getImei(AppUtils.getCurrentActivity());
        String deviceOS = "1";
        String deviceType = DeviceUtil.getDeviceType();
        String mac = DeviceUtil.getWlanMac();
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        HashMap<String, String> dmap = new HashMap<String, String>();
        dmap.put("channelID", channelId);
        dmap.put("deviceID", deviceId);
        dmap.put("deviceDpi", deviceDpi);
        dmap.put("deviceImei", deviceImei);
        dmap.put("deviceOS", deviceOS);
        dmap.put("deviceType", deviceType);
        dmap.put("mac", mac);
        dmap.put("ts", timestamp);
        String appSecret = UserSpStore.getAppSecret();
        String query = CryptoUtil.buildQueryString(dmap);
        String sign = CryptoUtil.signWithKey(query, appSecret);
        // Added last, so the signature covers the eight device fields only.
        dmap.put("sign", sign);
        Log.d("Ying-CoreLogic", "dmap:" + dmap.toString());
        HttpsClient.post(YingConfig.DEVICE_REPORT_URL + UserSpStore.getAppId(), dmap, new DeviceReportCallback());

    }

}
