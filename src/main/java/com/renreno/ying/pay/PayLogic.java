/*
 * Builds and signs the order request for a payment, posts it, and keeps the caller's listener in a
 * static field so the pay page can report back later. startPay copies the caller's fields into a
 * flat string map and adds device and attribution data as a JSON string under "ad". It then signs
 * the map with the app secret and posts it with a PayCallback, which reports failures itself. The
 * exit from PayActivityWeb returns through reportPayResult, which reads the stored listener, so
 * startPay must run first, and each new startPay replaces the previous listener.
 */
package com.renreno.ying.pay;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.renreno.ying.base.config.YingConfig;
import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.PluginResultListener;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.DeviceUtil;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.UserSpStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayLogic {
    private final static String logTag = "Ying-PayLogic";
    /**
     * 支付结果回调
     */
    private static PluginResultListener pluginCallback;

    public static void startPay(Activity activity, Map reqParams, PluginResultListener pluginCallback) {
        PayLogic.pluginCallback = pluginCallback;
        HttpsClient.Callback httpCallback = new PayCallback(activity, pluginCallback);
        // Each value is cast to String, so a non-String value in the raw map throws
        // ClassCastException, while a missing key just gives null.
        String money = (String) reqParams.get("money");
        String cpOrderID = (String) reqParams.get("cpOrderID");
        String userID = (String) reqParams.get("userID");
        String yingID = (String) reqParams.get("yingID");
        String extension = (String) reqParams.get("extension");
        String gameCallbackUrl = (String) reqParams.get("gameCallbackUrl");
        String productID = (String) reqParams.get("productID");
        String productName = (String) reqParams.get("productName");
        String serverID = (String) reqParams.get("serverID");
        String serverName = (String) reqParams.get("serverName");
        String roleID = (String) reqParams.get("roleID");
        String roleName = (String) reqParams.get("roleName");
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("channelID", UserSpStore.getChannelId());
        hashMap.put("cpOrderID", cpOrderID);
        hashMap.put("extension", extension);
        hashMap.put("gameCallbackUrl", gameCallbackUrl);
        // Concatenation turns a null money into the text "null"; the other fields are put as
        // given, nulls included.
        hashMap.put("money", "" + money);
        JSONObject payPlatformData = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null productName or
            // productID leaves "subject" or "body" out.
            payPlatformData.put("subject", productName);
            payPlatformData.put("body", productID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("payPlatformData", payPlatformData.toString());
        hashMap.put("productID", productID);
        // Seconds since the epoch, e.g. 1234567 ms gives "1234"; timestamp further down stays in
        // milliseconds.
        hashMap.put("ts", "" + (System.currentTimeMillis() / 1000));
        hashMap.put("userID", userID);
        hashMap.put("yingID", yingID);
        hashMap.put("serverID", serverID);
        hashMap.put("serverName", serverName);
        hashMap.put("roleID", roleID);
        hashMap.put("roleName", roleName);
        Logger.debug("Ying-PayOrder", "hashMap===" + hashMap.toString());
        // deviceId and imei come from the same call, so both carry the same value.
        String deviceId = DeviceUtil.getImei(activity);//设备ID
        String imei = DeviceUtil.getImei(activity);
        String ip = DeviceUtil.getLocalIpv4();
        String ipv6 = DeviceUtil.getLocalIpv6();
        String deviceType = DeviceUtil.getDeviceType();
        String osVersion = DeviceUtil.getVersion(activity);
        int currentApi = DeviceUtil.getSdkInt();//sdk版本号
        String timestamp = "" + System.currentTimeMillis();
        LocalStorage.getInstance();
        String oaid = LocalStorage.getString("oaid", "oaid");
        String mac = DeviceUtil.getWlanMac();
        JSONObject ad = new JSONObject();
        try {

            JSONObject reyun = new JSONObject();
            reyun.put("appid", CryptoUtil.getMetaData(activity.getApplicationContext(), "ReYunSDK_Appkey"));
            reyun.put("who", userID);

            JSONObject reyun_context = new JSONObject();
            // On API 29 (Build.VERSION_CODES.Q) and higher, the OAID read from LocalStorage is
            // sent as the device id, below that the IMEI; e.g. API 30 sends oaid. The "udid" field
            // further down follows the same rule.
            reyun_context.put("_deviceid", currentApi >= Build.VERSION_CODES.Q ? oaid : deviceId);
            reyun_context.put("_transactionid", cpOrderID);
            // Payment type, currency, time zone and both version fields are fixed literals, not
            // taken from the request.
            reyun_context.put("_paymenttype", "weixinpay");
            reyun_context.put("_currencytype", "CNY");
            reyun_context.put("_currencyamount", money);
            reyun_context.put("_imei", imei);
            reyun_context.put("_androidid", "_androidid");
            reyun_context.put("_oaid", oaid);
            reyun_context.put("_mac", mac);
            reyun_context.put("_ip", ip);
            reyun_context.put("_ipv6", ipv6);
            reyun_context.put("_tz", "+8");
            reyun_context.put("_ryos", "Android");
            reyun_context.put("_rydevicetype", deviceType);
            reyun_context.put("_ryosversion", osVersion);
            reyun_context.put("_app_version", "1.0.0");
            reyun_context.put("_lib_version", "1.0.0");
            reyun_context.put("_timestamp", timestamp);
            reyun.put("context", reyun_context);
            ad.put("ReYun", reyun);

            JSONObject tt = new JSONObject();
            String TouTiao_Appid = CryptoUtil.getMetaData(activity.getApplicationContext(), "TouTiaoSDK_Appid");
            String TouTiao_AppName = CryptoUtil.getMetaData(activity.getApplicationContext(), "TouTiaoSDK_AppName");
            Log.d("Ying-PayOrder", "支付时 TouTiao_Appid===" + TouTiao_Appid);
            Log.d("Ying-PayOrder", "支付时 TouTiao_AppName===" + TouTiao_AppName);
            tt.put("appid", TouTiao_Appid);
            tt.put("appname", TouTiao_AppName);

            JSONObject user = new JSONObject();
            user.put("udid", currentApi >= Build.VERSION_CODES.Q ? oaid : deviceId);
            user.put("openudid", "androidid");
            user.put("build_serial", DeviceUtil.getSerial());
            tt.put("user", user);
            tt.put("app_package", activity.getPackageName());
            ad.put("TouTiao", tt);
            Log.d("Ying-PayOrder", "所有的json===" + ad);
            // "ad" is put only after both nested objects are complete, so a JSONException anywhere
            // above leaves "ad" out, and the order is still signed and sent.
            hashMap.put("ad", ad.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("Ying-PayOrder", "createOrder: " + hashMap.toString());
        // sign must be added last, because buildQueryString covers only the fields already in the
        // map. A field added after this line goes unsigned.
        hashMap.put("sign", CryptoUtil.signWithKey(CryptoUtil.buildQueryString(hashMap), UserSpStore.getAppSecret()));
        // The app id is appended directly to YingConfig.H5_Pay_URL, with no separator added here.
        String H5url = YingConfig.H5_Pay_URL + UserSpStore.getAppId();
        Logger.debug("Ying-PayOrder", "H5url===" + H5url);
        // The answer arrives in PayCallback: onData opens the pay page, and onResult reports code
        // 2.
        HttpsClient.post(H5url, hashMap, httpCallback);
    }

    public static void reportPayResult(int code, String msg) {
        Log.d(logTag, "payResult code: 3/ msg : " + msg);
        // Every call hands the listener a PluginResult with code 3 and msg; pluginCallback must
        // have been set by startPay, otherwise this throws NullPointerException.
        pluginCallback.onHandlePluginResult(new PluginResult(3, msg));
    }
}
