/*
 * Mirrors the Activity callbacks, including results, new intents and permission answers, for
 * plugins that follow the host Activity; only onCreate receives the Activity itself.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * 需要 Activity 生命周期的插件实现此接口
 */
public interface ActivityLifecycle {
    void onCreate(Activity activity);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
