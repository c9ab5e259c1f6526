/*
 * Shows rewarded videos through AppLovin MAX and reports results to the game as JSON via
 * DodBaseContext.UnitySendMessage. Init starts the SDK on the UI thread. Once the SDK reports
 * ready, it creates and loads the rewarded ad for the "DodAdPosId" config value. ShowVideoAD shows
 * a ready ad, or reports -4 and reloads. The listener callbacks reload after an ad closes or fails
 * to display, and they retry failed loads after a delay; RewardParam holds the show call's config
 * until a completion or error message is sent.
 */
package com.galrodex.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.galrodex.ad.IDodAD;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.utilities.DodBaseContext;

import org.json.JSONObject;

public class AppLovinAdImpl implements IDodAD, MaxRewardedAdListener {
    private String TAG = "AppLovinAdImpl";
    private Activity mActivity;

    /**
     * Null until the SDK initialization callback runs, which is why ShowVideoAD checks it before
     * use.
     */
    private MaxRewardedAd rewardedAd;
    /**
     * Counts consecutive load failures; onAdLoaded resets it to zero.
     */
    private int retryAttempt;
    private String mCallbackGoName;

    /**
     * Static, so it is shared by every instance of this class.
     */
    private static String RewardParam = "";
    private static final int PlayVideoAdSuccess = 0;
    private static final int BuildAdSlotInfoErr = -2;
    private static final int HaveLoadedAdError = -1;
    private static final int PlayVideoError = -3;
    private static final int LoadAdIsNotReady = -4;

    @Override
    public void Init(Activity activity, String callbackGoName) {
        this.mActivity = activity;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallbackGoName = callbackGoName;
                final String DodAdPosId = PlatformInterface.GetDodSdkCfg("DodAdPosId");
                final String isTestModel = PlatformInterface.GetDodSdkCfg("isTestModel");

                AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
                AppLovinSdk.initializeSdk(mActivity, new AppLovinSdk.SdkInitializationListener() {

                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        // AppLovin SDK is initialized, start loading ads
                        createRewardedAd(DodAdPosId);
                    }
                });

                // Any non-empty "isTestModel" value opens the mediation debugger and turns on
                // verbose SDK logging.
                if(!TextUtils.isEmpty(isTestModel)){
                    Log.e(TAG,"AD showMediationDebugger");
                    AppLovinSdk.getInstance(activity).showMediationDebugger();
                    AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(true);
                }
            }
        });
    }


    private void createRewardedAd(String strCodeId) {
        rewardedAd = MaxRewardedAd.getInstance(strCodeId, mActivity);
        rewardedAd.setListener(this);

        // Load the first ad
        rewardedAd.loadAd();
    }

    @Override
    public void LoadAdReadyEvent(String strAdConfig) {

    }

    @Override
    public void ShowVideoAD(final String strAdConfig) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Handles a show request made before the SDK initialization callback has created
                // the ad.
                if (rewardedAd == null) {
                    NotifyGame(LoadAdIsNotReady, "play video error,sdk is not initialized");
                    return;
                }
                if (rewardedAd.isReady()) {
                    // Saved so the completion message can send this config string back to the
                    // game.
                    RewardParam = strAdConfig;
                    rewardedAd.showAd();
                } else {
                    NotifyGame(LoadAdIsNotReady, "play video error,isReady is false");
                    // Starts a new load so that a later show request may find an ad ready.
                    rewardedAd.loadAd();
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
     * Builds {"ret":"<code>","msg":<msg>} with ret as a string, so ret -4 gives "ret":"-4". It
     * sends this to the callback object's OnMessage method and then clears RewardParam.
     */
    private void NotifyGame(int ret, String msg) {
        try {
            Log.e("Unity", "NotifyGame ret:" + ret + " msg " + msg);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", String.valueOf(ret));
            jsonObject.put("msg", msg);
            DodBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", jsonObject.toString());
            RewardParam = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        Log.e(TAG, "AD onAdLoaded");
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        Log.e(TAG, "onAdLoadFailed adUnitId:" + adUnitId + " errorCode :" + error);
        // Allows two delayed retries. The first failure sets the count to 1 and the second to 2,
        // and each schedules a retry. The third failure reaches 3 and stops retrying until
        // onAdLoaded resets the count.
        retryAttempt++;
        if (retryAttempt >= 3) return;

        Log.e(TAG, "onAdLoadFailed adUnitId:" + adUnitId + " errorCode :" + error);
        LoadAd();
    }

    // Retries loading the rewarded ad after a 30 second delay
    private void LoadAd() {
        // The no-argument Handler uses the calling thread's looper, and the runnable fires once
        // after 30 s (30 * 1000 ms).
        Handler mHandler = new Handler();
        Runnable mLoadRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e("unity", "loadad");
                rewardedAd.loadAd();
                mHandler.removeCallbacks(this);
            }
        };
        mHandler.postDelayed(mLoadRunnable, 30 * 1000);
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        // rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // rewarded ad failed to display. Load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        Log.e(TAG, "AD onUserRewarded");
    }

    public void onRewardedVideoStarted(final MaxAd maxAd) {
    }

    /**
     * Sends success code 0 with the config string saved by ShowVideoAD as msg.
     */
    public void onRewardedVideoCompleted(final MaxAd maxAd) {
        NotifyGame(PlayVideoAdSuccess, RewardParam);
    }

}
