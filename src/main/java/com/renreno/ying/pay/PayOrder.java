/*
 * Builds the same signed order request as PayLogic.startPay, field for field, and posts it with a
 * callback the caller supplies instead of a PayCallback. No listener is stored here, so handling
 * the answer rests entirely with that callback. The steps run in a fixed order: request fields,
 * then device and attribution data under "ad", then the signature, then the post.
 */
package com.renreno.ying.pay;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.renreno.ying.base.config.YingConfig;
import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.DeviceUtil;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.UserSpStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrder {
    private final static String logTag = "Ying-PayOrder";

    /**
     * params is typed Map<String, String>, so no casts are needed; a missing key gives null.
     */
    public static void createOrder(Activity activity, Map<String, String> params, HttpsClient.Callback callback) {
        String money = params.get("money");
        String cpOrderID = params.get("cpOrderID");
        String userID = params.get("userID");
        String yingID = params.get("yingID");
        String extension = params.get("extension");
        String gameCallbackUrl = params.get("gameCallbackUrl");
        String productID = params.get("productID");
        String productName = params.get("productName");
        String serverID = params.get("serverID");
        String serverName = params.get("serverName");
        String roleID = params.get("roleID");
        String roleName = params.get("roleName");
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("channelID", UserSpStore.getChannelId());
        hashMap.put("cpOrderID", cpOrderID);
        hashMap.put("extension", extension);
        hashMap.put("gameCallbackUrl", gameCallbackUrl);
        // A null money becomes the text "null"; the other fields are put as given, nulls included.
        hashMap.put("money", "" + money);
        JSONObject payPlatformData = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null productName or productID
            // leaves "subject" or "body" out.
            payPlatformData.put("subject", productName);
            payPlatformData.put("body", productID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("payPlatformData", payPlatformData.toString());
        hashMap.put("productID", productID);
        // ts is in seconds (e.g. 1234567 ms gives "1234"), while timestamp below is in
        // milliseconds.
        hashMap.put("ts", "" + (System.currentTimeMillis() / 1000));
        hashMap.put("userID", userID);
        hashMap.put("yingID", yingID);
        hashMap.put("serverID", serverID);
        hashMap.put("serverName", serverName);
        hashMap.put("roleID", roleID);
        hashMap.put("roleName", roleName);
        Logger.debug(logTag, "hashMap===" + hashMap.toString());
        // deviceId and imei come from the same call and so hold the same value.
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
            // On API 29 (Q) and higher the stored OAID is the device id, below that the IMEI;
            // "udid" further down uses the same choice.
            reyun_context.put("_deviceid", currentApi >= Build.VERSION_CODES.Q ? oaid : deviceId);
            reyun_context.put("_transactionid", cpOrderID);
            // Payment type, currency, time zone and both version fields are fixed literals.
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
            Log.d(logTag, "支付时 TouTiao_Appid===" + TouTiao_Appid);
            Log.d(logTag, "支付时 TouTiao_AppName===" + TouTiao_AppName);
            tt.put("appid", TouTiao_Appid);
            tt.put("appname", TouTiao_AppName);

            JSONObject user = new JSONObject();
            user.put("udid", currentApi >= Build.VERSION_CODES.Q ? oaid : deviceId);
            user.put("openudid", "androidid");
            user.put("build_serial", DeviceUtil.getSerial());
            tt.put("user", user);
            tt.put("app_package", activity.getPackageName());
            ad.put("TouTiao", tt);
            Log.d(logTag, "所有的json===" + ad);
            // "ad" is added only once both nested objects are built, so a JSONException above
            // drops "ad" while the order is still signed and posted.
            hashMap.put("ad", ad.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(logTag, "createOrder: " + hashMap.toString());
        // sign must stay the last field added, because buildQueryString covers only what is
        // already in the map.
        hashMap.put("sign", CryptoUtil.signWithKey(CryptoUtil.buildQueryString(hashMap), UserSpStore.getAppSecret()));
        // The app id is appended directly to the configured base URL, with no separator added
        // here.
        String H5url = YingConfig.H5_Pay_URL + UserSpStore.getAppId();
        Logger.debug(logTag, "H5url===" + H5url);
        // Whatever HttpsClient delivers goes straight to the given callback; nothing here inspects
        // the answer.
        HttpsClient.post(H5url, hashMap, callback);
    }

}
