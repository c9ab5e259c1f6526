/*
 * Receives the value of each script run through evaluateJavascript and only logs it; WebView
 * delivers that value as a JSON-encoded string.
 */
package com.renreno.ying.redpacket.dialog;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * 执行js脚本的结果回调
 */
@SuppressWarnings("CanBeFinal")
final class ScriptResultCallback implements ValueCallback {
    private static final String TAG = "ying_RedPacketDialog";
    final RedPacketDialog dialog;

    ScriptResultCallback(RedPacketDialog dialog) {this.dialog = dialog;}

    @Override
    public final void onReceiveValue(Object o) {
        logResult((String) o);
    }

    private static void logResult(String result) {
        Log.d(TAG, "onReceiveValue: " + result);
    }
}
