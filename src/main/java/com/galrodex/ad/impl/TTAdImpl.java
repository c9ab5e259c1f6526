/*
 * Plays rewarded videos through the TTAdSdk and reports outcomes to the game as JSON through
 * DodBaseContext.UnitySendMessage. Init configures the SDK from manifest meta-data and creates a
 * TTAdNative on the UI thread. Each ShowVideoAD builds an AdSlot from the config JSON and starts a
 * load. When the video arrives, onRewardVideoAdLoad shows it at once, and this class receives the
 * playback callbacks. Codes sent to the game are 0 for a finished video, -1, -2 or -3 for local
 * failures, or the SDK's own code from onError.
 */
package com.galrodex.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galrodex.ad.IDodAD;
import com.galrodex.platform.PlatformConfig;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodBaseContext;

import org.json.JSONObject;

public class TTAdImpl implements IDodAD, TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded ad only while onRewardVideoAdLoad runs, since that method sets and clears
     * it in the same call.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private Activity mActivity;
    private String mCallbackGoName;

    private static final int PlayVideoAdSuccess = 0;
    private static final int BuildAdSlotInfoErr = -2;
    private static final int HaveLoadedAdError = -1;
    private static final int PlayVideoError = -3;


    @Override
    public void Init(Activity activity, String callbackGoName) {
        mActivity = activity;
        mCallbackGoName = callbackGoName;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.init(activity, buildConfig(activity));
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

                mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
            }
        });
    }


    @Override
    public void LoadAdReadyEvent(String strAdConfig) {

    }

    @Override
    public void ShowVideoAD(final String strAdConfig) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is non-null only while onRewardVideoAdLoad runs, so outside that
                // window every call starts a new load.
                if (mttRewardVideoAd != null) {
                    NotifyGame(HaveLoadedAdError,"have loaded ad");
                }else{
                    loadAd(strAdConfig);
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onError(int code, String message) {
        // Forwards the SDK's error code unchanged as ret.
        NotifyGame(code,message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        mttRewardVideoAd = ttRewardVideoAd;
        mttRewardVideoAd.setRewardAdInteractionListener(this);
        // Shows the video as soon as it loads, so one ShowVideoAD call leads straight to playback
        // with no separate show step.
        mttRewardVideoAd.showRewardVideoAd(mActivity);
        mttRewardVideoAd = null;
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onVideoComplete() {
        // Success carries an empty msg; the config string is not sent back.
        NotifyGame(PlayVideoAdSuccess,"");
    }

    @Override
    public void onVideoError() {
        NotifyGame(PlayVideoError,"play video error");
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }

    @Override
    public void onSkippedVideo() {

    }

    /**
     * Sends {"ret":"<code>","msg":<msg>} to the callback object's OnMessage method, so ret -3
     * becomes "ret":"-3".
     */
    private void NotifyGame(int ret, String msg) {
        try {
            Log.e("Unity", "on play ad failed ret:" + ret + " msg " + msg);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", String.valueOf(ret));
            jsonObject.put("msg", msg);
            DodBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", jsonObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static TTAdConfig buildConfig(Context context) {
        // Bundle 对应的所有参数数据
        Bundle mdata = PlatformConfig.GetMetaData();

        String appid = PlatformInterface.readMetaString(mdata, "TTADID");
        String appname = PlatformInterface.readMetaString(mdata, "TTADAPPName");
        // Debug is on only when "TTADDebug" parses to 1. The value must be an integer string, or
        // parseInt throws NumberFormatException.
        boolean deBug = Integer.parseInt(PlatformInterface.readMetaString(mdata,"TTADDebug")) == 1;
        return new TTAdConfig.Builder().appId(appid).useTextureView(true).appName(appname).titleBarTheme(
                1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(deBug).directDownloadNetworkType(
                4, 3).supportMultiProcess(true).needClearTaskReset().build();
    }

    /**
     * "CodeId" and "Extra" are required, and a missing key throws JSONException. Any exception in
     * this method, including a non-numeric "RewardAmount", is reported as -2.
     */
    private void loadAd(String strAdConfig){
        try {
            JSONObject jsonObject = new JSONObject(strAdConfig);
            String rewardSlotId = jsonObject.getString("CodeId");
            // Falls back to the role id when "UserID" is absent.
            String userID = PlatformInterface.getRoleID();
            if(jsonObject.has("UserID")) {
                userID = jsonObject.getString("UserID");
            }
            String extra = jsonObject.getString("Extra");

            // The media extra becomes {"ad_type":<Extra>,"world_id":<area id>} and is attached to
            // the slot as a JSON string.
            JSONObject extraJson = new JSONObject();
            extraJson.put("ad_type",extra);
            extraJson.put("world_id", PlatformInterface.getAreaID());

            AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(rewardSlotId)
                    .setSupportDeepLink(true)
                    .setUserID(userID)
                    .setMediaExtra(extraJson.toString());

            if(jsonObject.has("RewardName")) {
                adSlotBuilder.setRewardName(jsonObject.getString("RewardName")); //奖励的名称
            }

            if(jsonObject.has("RewardAmount")) {
                adSlotBuilder.setRewardAmount(Integer.parseInt(jsonObject.getString("RewardAmount")));  //奖励的数量
            }

            mTTAdNative.loadRewardVideoAd(adSlotBuilder.build(), this);
        }catch (Exception ex){
            NotifyGame(BuildAdSlotInfoErr,"build adslot info failed");
        }

    }
}
