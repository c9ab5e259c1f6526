/*
 * Starts the Tracking SDK with the app key from manifest metadata and forwards account
 * registration and login to it. init must run before the two event methods; AdvertPlugin.onCreate
 * calls it right after AppLogHelper.init.
 */
package com.renreno.ying.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.DeviceUtil;
import com.reyun.tracking.sdk.Tracking;

public final class TrackingHelper {
    private static final String TAG = "ying-TrackingApi";

    public static void init(Context context) {
        String reyunAppkey = CryptoUtil.getMetaData(context, "ReYunSDK_Appkey");
        Tracking.setDebugMode(false);
        // Tracking needs an Application, so the application context is cast to one. The channel id
        // is the fixed "_default_" rather than a metadata value.
        Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), reyunAppkey, "_default_");
        Log.d(TAG, "init  ReYun_Appkey=" + reyunAppkey);
        Log.d(TAG, "init  imei =" + DeviceUtil.getImei(context));
    }

    public static void setRegisterAccount(String uid) {
        Log.d(TAG, "setRegisterWithAccountID: " + uid);
        Tracking.setRegisterWithAccountID(uid);
    }

    public static void setLoginSuccess(String uid) {
        Log.d(TAG, "setLoginSuccessBusiness: " + uid);
        Tracking.setLoginSuccessBusiness(uid);
    }
}
