/*
 * Receives a reply and ignores it entirely, for requests whose outcome the caller never inspects.
 */
package com.renreno.ying.core;

import com.renreno.ying.base.http.HttpsClient;

final class NoOpCallback implements HttpsClient.Callback {
    @Override
    public final void onData(String data, Object extra) {

    }

    @Override
    public final void onResult(int respCode, String respMsg) {

    }
}
