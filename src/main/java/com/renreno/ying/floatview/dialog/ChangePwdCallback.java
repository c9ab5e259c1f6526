/*
 * Reports the core plugin's reply to a change-password request through the dialog of the
 * ChangePwdClickListener that sent it.
 */
package com.renreno.ying.floatview.dialog;

import com.renreno.ying.base.http.HttpsClient;

final class ChangePwdCallback implements HttpsClient.Callback {
    final ChangePwdClickListener listener;

    ChangePwdCallback(ChangePwdClickListener changePwdClickListener) {
        listener = changePwdClickListener;
    }

    @Override
    public void onData(String data, Object obj) {
        listener.dialog.showToast("修改密码成功");
        // Only success closes the dialog; a failure toasts the server message and leaves it open.
        listener.dialog.dismiss();
    }

    @Override
    public void onResult(int statusCode, String message) {
        listener.dialog.showToast(message);
    }
}
