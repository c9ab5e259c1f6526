/*
 * Receives the device report reply and only logs the body on data or the message on a result,
 * never passing it on.
 */
package com.renreno.ying.core;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;

final class DeviceReportCallback implements HttpsClient.Callback {
    @Override
    public final void onData(final String data, Object extra) {
        Log.d("Ying-CoreLogic", "deviceReport onSuccess: "+data);
    }

    @Override
    public final void onResult(final int respCode, final String respMsg) {
        Log.d("Ying-CoreLogic", "deviceReport onFail: "+respMsg);
    }

}
