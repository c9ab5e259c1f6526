/*
 * Bridges the host plugin's lifecycle and account events to two analytics SDKs, AppLog and
 * Tracking, through AppLogHelper and TrackingHelper. onInitialize starts the MdidSdkHelper
 * device-identifier lookup, and the result comes back later in OaidListener. onCreate must run
 * before the account methods, because that is where both helpers start their SDKs. Resume and
 * pause go straight to AppLog with the current activity.
 */
package com.renreno.ying.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ActivityLifecycle;
import com.renreno.ying.base.plugin.interfaces.IAdvert;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.util.AppUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;

public class AdvertPlugin extends Plugin implements IAdvert, ActivityLifecycle {
    private static final String TAG = "Ying-AdvertPlugin";

    @Override
    protected final void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");
        // The identifiers come back through OaidListener.OnSupport, which stores the OAID in
        // LocalStorage.
        MdidSdkHelper.InitSdk(context, true, new OaidListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void register(String uid, String loginType) {
        Log.d(TAG, "register uid : " + uid + " / loginType : " + loginType);
        // Both values must be non-empty: uid goes to Tracking as the registered account and
        // loginType to AppLog as the register event's type. If either is null or empty, neither
        // SDK is told.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(loginType)) {
            TrackingHelper.setRegisterAccount(uid);
            AppLogHelper.register(loginType);
        } else {
            Log.e(TAG, "register uid or loginType is null !!! ");
        }

    }

    @Override
    public void loginSuccess(String uid) {
        Log.d(TAG, "loginSuccess: " + uid);
        // Unlike register, there is no empty check; the same uid is reported to Tracking and set
        // as AppLog's user id.
        TrackingHelper.setLoginSuccess(uid);
        AppLogHelper.login(uid);
    }

    @Override
    public void logout() {
        Log.d(TAG, "logout: ");
        // Only AppLog's user id is cleared; Tracking is not told of the logout.
        AppLog.setUserUniqueID(null);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate: ");
        // AppLog is set up before Tracking, and each reads its own key from the manifest metadata.
        AppLogHelper.init(activity);
        TrackingHelper.init(activity);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        // Uses AppUtils' current activity, not one passed in by the caller.
        AppLog.onResume(AppUtils.getCurrentActivity());
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        AppLog.onPause(AppUtils.getCurrentActivity());
    }
}
