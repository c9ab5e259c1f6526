/*
 * Plugin entry point for the floating window. showFloatView and hideFloatView forward to the
 * FloatWindowManager singleton, and onActivityResult forwards every result so that a returning
 * overlay-permission screen can bring the window up. The other lifecycle callbacks are empty, and
 * onInitialize only logs.
 */
package com.renreno.ying.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ActivityLifecycle;
import com.renreno.ying.base.plugin.interfaces.IFloat;
import com.renreno.ying.base.plugin.interfaces.Plugin;

public class FloatPlugin extends Plugin implements IFloat, ActivityLifecycle {

    private static final String logTag = "Ying-FloatPlugin";



    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on, because FloatWindowManager ignores any request code other
        // than its own overlay request.
        FloatWindowManager.getInstance().handleOverlayResult(requestCode);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected final void onInitialize(Context context) {
        Log.d(logTag, "onInitialize: ");


    }

    @Override
    public void showFloatView() {
        // Opens the system overlay-permission screen instead when permission is not yet granted.
        FloatWindowManager.getInstance().showFloatWindow();
    }

    @Override
    public void hideFloatView() {
        FloatWindowManager.getInstance().hideFloatWindow();
    }
}
