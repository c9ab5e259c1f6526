// Stand-in for the host framework's U8SDK singleton (not part of this SDK): it holds the game
// Activity, the Application and the channel parameters, prints and keeps every result the plug-in
// reports, and hands activity events on to the callback the plug-in set.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class U8SDK {

    private static U8SDK instance;

    private Activity context;
    private Application application;
    private SDKParams sdkParams;
    private IActivityCallback activityCallback;

    /** Every onResult call, as "code:msg", in order. */
    public final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    public volatile String lastLoginResult;
    public volatile int logoutCount;

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    // ---- set by the host (or a test playing the host) ----

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setSDKParams(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void setContext(Activity activity) {
        this.context = activity;
        if (application == null && activity != null) {
            application = activity.getApplication();
        }
    }

    /** Forgets the results received and the callback set, for a fresh test. */
    public void reset() {
        results.clear();
        lastLoginResult = null;
        logoutCount = 0;
        activityCallback = null;
    }

    // ---- read by the plug-in ----

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    // ---- results from the plug-in ----

    public void onResult(int code, String msg) {
        System.out.println("[U8SDK] onResult " + code + ": " + msg);
        results.add(code + ":" + msg);
    }

    public void onLoginResult(String json) {
        System.out.println("[U8SDK] onLoginResult " + json);
        lastLoginResult = json;
    }

    public void onLogout() {
        System.out.println("[U8SDK] onLogout");
        logoutCount++;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    // ---- activity events, handed on to the plug-in's callback ----

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
