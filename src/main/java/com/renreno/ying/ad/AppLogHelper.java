/*
 * Configures AppLog from manifest metadata, then turns login and register calls into AppLog
 * user-id changes and game events. init must run first, as AdvertPlugin.onCreate does, since the
 * other methods call the AppLog SDK directly.
 */
package com.renreno.ying.ad;

import android.content.Context;
import android.util.Log;

import com.renreno.ying.base.util.CryptoUtil;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

public final class AppLogHelper {
    private static final String TAG = "ying-AppLogApi";

    public static void init(Context context) {
        Log.d(TAG, "init: ");
        String yingchannelid = CryptoUtil.getMetaData(context, "Ying_ChannelID");
        String toutiaoappid = CryptoUtil.getMetaData(context, "TouTiaoSDK_Appid");
        Log.d(TAG, "yingchannelid=" + yingchannelid);
        Log.d(TAG, "toutiaoappid=" + toutiaoappid);
        // InitConfig takes the AppLog app id first and the channel id second, both read from
        // meta-data keys above.
        InitConfig config = new InitConfig(toutiaoappid, yingchannelid);
        Log.d(TAG, "在线时长");
        // The play option is switched on in the config before the config is handed to AppLog.init.
        config.setEnablePlay(true);
        AppLog.init(context, config);
        Log.d(TAG, "头条初始化完成");
    }

    public static void login(String userId) {
        Log.d(TAG, "setUid: ");
        // The user id is set first, then a login event marked successful is sent with that same
        // id.
        AppLog.setUserUniqueID(userId);
        GameReportHelper.onEventLogin(userId, true);
    }

    public static void register(String type) {
        Log.d(TAG, "register: ");
        GameReportHelper.onEventRegister(type, true);
    }

    private static void onResume(Context context) {
        Log.d(TAG, "onResume: ");
        AppLog.onResume(context);
    }

    private static void onPause(Context context) {
        Log.d(TAG, "onPause: ");
        AppLog.onPause(context);
    }
}
