/*
 * Receives the game server report reply and writes the body or the failure message to the debug
 * log, nothing else.
 */
package com.renreno.ying.core;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;

final class LogCallback implements HttpsClient.Callback {

    LogCallback() {
    }

    @Override
    public final void onData(final String data, Object extra) {
        Log.d("Ying-CoreLogic", "onSuccess: " + data);
    }

    @Override
    public final void onResult(final int respCode, final String respMsg) {
        Log.d("Ying-CoreLogic", "onFail: " + respMsg);
    }
}
