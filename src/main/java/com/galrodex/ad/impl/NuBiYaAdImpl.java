/*
 * Shows rewarded videos through the AdInfFactory SDK and reports results to the game as JSON
 * through DodBaseContext.UnitySendMessage. Init reads the app id, position id, orientation and
 * debug flags from the SDK config on the UI thread, then creates one RewardVideoAd. ShowVideoAD
 * shows that ad when it is ready. Otherwise loadAd fills it with user and reward data from the
 * config JSON and requests a new video, and the load callback attaches the listener that reports
 * completion or playback errors. RewardParam keeps the latest show request's config until a
 * message is sent.
 */
package com.galrodex.ad.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galrodex.ad.IDodAD;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodBaseContext;
import com.huanju.ssp.sdk.inf.AdInfFactory;
import com.huanju.ssp.sdk.inf.RewardVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

public class NuBiYaAdImpl implements IDodAD {
    private Activity mActivity;
    private String mCallbackGoName;
    /**
     * Static, like orientation and RewardParam, so the value is shared by all instances; once any
     * Init sets it to true it stays true.
     */
    private static boolean mIsDeBug = false;
    private static final String TAG = "NuBiYaAdImpl";
    /**
     * Starts as VERTICAL and becomes HORIZONTAL when "DodIsLandscape" is non-empty; nothing sets
     * it back.
     */
    private static int orientation = NuBiYaAdImpl.VERTICAL;
    private RewardVideoAd mRewardVideoAd;
    private static String RewardParam = "";

    private static final int PlayVideoAdSuccess = 0;
    private static final int BuildAdSlotInfoErr = -2;
    private static final int HaveLoadedAdError = -1;
    private static final int PlayVideoError = -3;

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    @Override
    public void Init(Activity activity, String callbackGoName) {
        this.mActivity = activity;
        this.mCallbackGoName = callbackGoName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String nubiyaAppid = PlatformInterface.GetDodSdkCfg("DodNuBiYaAppId");
                final String nubiyaPosId = PlatformInterface.GetDodSdkCfg("DodNuBiYaPosId");
                String isLandscape = PlatformInterface.GetDodSdkCfg("DodIsLandscape");
                String isTest = PlatformInterface.GetDodSdkCfg("IsDeBug");
                // Any non-empty "IsDeBug" value enables SDK debugging, which is passed as the
                // third attach argument.
                if(!TextUtils.isEmpty(isTest)){
                    mIsDeBug = true;
                }

                if(!TextUtils.isEmpty(isLandscape)){
                    orientation = HORIZONTAL;
                }
                //初始化sdk
                AdInfFactory mFactory = AdInfFactory.getInstance();
                mFactory.attach(activity, nubiyaAppid, mIsDeBug);//第三个参数：是否调测,提供输出所有log日志，上线，设置为false
                mFactory.getAdManager();
                mFactory.getAdUtils();
                // Created once here and reused by every later load and show call.
                mRewardVideoAd = mFactory.createRewardVideoAd(activity,nubiyaPosId);
            }
        });
    }

    /**
     * Reads the optional "UserID", "RewardName" and "RewardAmount" keys from the config JSON.
     * Without "UserID", the role id from PlatformInterface is used.
     */
    private void loadAd(String strAdConfig){
        try {
            JSONObject jsonObject = new JSONObject(strAdConfig);
            String userID = PlatformInterface.getRoleID();
            if(jsonObject.has("UserID")) {
                userID = jsonObject.getString("UserID");
            }

            if(jsonObject.has("RewardName")) {
                mRewardVideoAd.setmRewardName(jsonObject.getString("RewardName"));
            }

            if(jsonObject.has("RewardAmount")) {
                // RewardAmount arrives as a string, e.g. "10", and is converted with
                // Integer.valueOf.
                mRewardVideoAd.setmRewardAmount(Integer.valueOf(jsonObject.getString("RewardAmount")));
            }

            mRewardVideoAd.setmUserID(userID);
            mRewardVideoAd.setmOrientation(orientation);

            // Load failures pass the SDK's own code and message straight to the game, so ret may
            // be an SDK code rather than one of the -1 to -3 values defined here.
            AdInfFactory.getInstance().getAdManager().reqRewardVideoAd(mRewardVideoAd, orientation, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG,"code :" + code + "MSG :" + message);
                    NotifyGame(code, message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // The listener is attached to mRewardVideoAd, not to the ttRewardVideoAd
                    // argument. Loading does not start playback; the video plays only when a later
                    // ShowVideoAD call finds isVideoReady true.
                    mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.e(TAG,"onAdShow");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.e(TAG,"onAdVideoBarClick");
                        }

                        @Override
                        public void onAdClose() {
                            Log.e(TAG,"onAdClose");
                        }

                        @Override
                        public void onVideoComplete() {
                            // Reports success code 0 with the saved config string as msg.
                            NotifyGame(PlayVideoAdSuccess,RewardParam);
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG,"onVideoError");
                            NotifyGame(PlayVideoError,"play video error");
                        }

                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.e(TAG,"onRewardVerify rewardVerify" + rewardVerify + ",rewardName:" + rewardName + ",rewardAmount:" + rewardAmount);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG,"onSkippedVideo");
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e("123qwe","onRewardVideoCached");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void LoadAdReadyEvent(String strAdConfig) {

    }

    @Override
    public void ShowVideoAD(final String strAdConfig) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Saved before the readiness check, so it is also set when this call only starts a
                // load.
                RewardParam = strAdConfig;
                if (mRewardVideoAd.isVideoReady()) {
                    mRewardVideoAd.showRewardVideoAd(mActivity);
                } else {
                    Log.e(TAG, "isVideoReady is flase");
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

    /**
     * Sends {"ret":"<code>","msg":<msg>} to the callback object's OnMessage method and clears
     * RewardParam. A later completion therefore carries an empty msg unless ShowVideoAD sets it
     * again.
     */
    private void NotifyGame(int ret, String msg) {
        try {
            Log.e("Unity", "on play ad failed ret:" + ret + " msg " + msg);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", String.valueOf(ret));
            jsonObject.put("msg", msg);
            DodBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", jsonObject.toString());
            RewardParam = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
