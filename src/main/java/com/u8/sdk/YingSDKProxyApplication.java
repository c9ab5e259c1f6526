/*
 * When the proxy application is created, it starts YingSDK with the host Application and caches
 * the channel ID and app id from the SDK parameters. The other application hooks do nothing.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.renreno.yingsdk.YingSDK;

public class YingSDKProxyApplication implements IApplicationListener {

    public String TAG = "U8Ying";
    private SDKParams params;
    /**
     * Both stay null until onProxyCreate runs.
     */
    public static String yingchannelid,toutiaoappid;


    @Override
    public void onProxyCreate() {
        // 与客户端关联 Application
        YingSDK.getInstance().ApplicationOnCreat(U8SDK.getInstance().getApplication());
        Log.d(TAG, "准备 YingSDK Application 成功");
        params = U8SDK.getInstance().getSDKParams();

        yingchannelid = params.getString("Ying_ChannelID");
        toutiaoappid = params.getString("TouTiao_Appid");
        Log.d(TAG, "yingchannelid=" + yingchannelid);
        Log.d(TAG, "toutiaoappid=" + toutiaoappid);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {

    }

    @Override
    public void onTerminate() {

    }
}
