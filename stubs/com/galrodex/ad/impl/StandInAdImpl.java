// Stand-in: the shared base of the 11 ad backends that DodADHelper names but the project lacks
// (their ad SDKs are not in the project). No ad is shown: ShowVideoAD answers success at once with
// the request's config, as NuBiYaAdImpl and AppLovinAdImpl answer on success. The other calls are
// only noted in `calls`, so a test can see that they arrived.
package com.galrodex.ad.impl;

import android.app.Activity;

import com.galrodex.ad.IDodAD;
import com.galrodex.utilities.DodBaseContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInAdImpl implements IDodAD {
    /** Each LoadAdReadyEvent, onPause, onResume and onDestroy, as "ClassName.method". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private Activity activity;
    private String callbackGoName;

    @Override
    public void Init(Activity activity, String callbackGoName) {
        this.activity = activity;
        this.callbackGoName = callbackGoName;
    }

    @Override
    public void ShowVideoAD(final String strAdConfig) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("ret", "0");
                    answer.put("msg", strAdConfig);
                    DodBaseContext.UnitySendMessage(callbackGoName, "OnMessage", answer.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void LoadAdReadyEvent(String strAdConfig) {
        note("LoadAdReadyEvent");
    }

    @Override
    public void onDestroy() {
        note("onDestroy");
    }

    @Override
    public void onPause() {
        note("onPause");
    }

    @Override
    public void onResume() {
        note("onResume");
    }

    private void note(String method) {
        calls.add(getClass().getSimpleName() + "." + method);
    }
}
