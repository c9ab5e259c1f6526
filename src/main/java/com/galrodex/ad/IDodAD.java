package com.galrodex.ad;

import android.app.Activity;

/**
 * One rewarded-video backend, chosen by DodADHelper from the "DodAdType" meta-data. Each answers
 * the game through DodBaseContext.UnitySendMessage(callbackGoName, "OnMessage", {"ret","msg"}).
 */
public interface IDodAD {
    void Init(Activity activity, String callbackGoName);

    void LoadAdReadyEvent(String strAdConfig);

    void ShowVideoAD(String strAdConfig);

    void onDestroy();

    void onPause();

    void onResume();
}
