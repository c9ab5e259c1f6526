/*
 * Handles the core plugin's reply to a phone-binding request and reports it through the dialog of
 * the BindPhoneClickListener that sent the request.
 */
package com.renreno.ying.floatview.dialog;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;

final class BindPhoneCallback implements HttpsClient.Callback {
    final BindPhoneClickListener listener;

    BindPhoneCallback(BindPhoneClickListener bindPhoneClickListener) {
        listener = bindPhoneClickListener;
    }

    @Override
    public void onData(String data, Object obj) {
        // On success it saves the dialog's phoneNumber, which onClick set before sending. It then
        // shows a toast and closes the dialog.
        UserSpStore.setPhoneNumber(listener.dialog.phoneNumber);
        Log.d("u8sdk-BindDialog", "bindPhone: " + listener.dialog.phoneNumber);
        listener.dialog.showToast("绑定成功");
        listener.dialog.dismiss();
    }

    @Override
    public void onResult(int statusCode, String message) {
        // A failure only shows the server message as a toast, so the dialog stays open for another
        // try.
        listener.dialog.showToast(message);
    }
}
