/*
 * Handles the server reply to a phone-binding request, reaching the dialog's context, phone and
 * account through the PhoneBindClickListener it holds. A failure is logged and shown as a fixed
 * short toast rather than the server's message. Success records the phone in UserSpStore and in
 * the saved account, shows a confirmation, and closes the bind dialog through LoginManager.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.playtime.AccountStore;

final class BindPhoneCallback
        implements HttpsClient.Callback {

    BindPhoneCallback(PhoneBindClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(int rcode, String rMsg) {
        Log.d(BindPhoneDialog.TAG, "onFail: " + rMsg);
        Toast.makeText(this.listener.dialog.context, "绑定失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onData(String url, Object data) {
        Log.d(BindPhoneDialog.TAG, "onSuccess: ");
        UserSpStore.setPhoneNumber(listener.dialog.phone);
        AccountStore.saveAccount(listener.dialog.context, listener.dialog.account, "", 1, listener.dialog.phone);
        Toast.makeText(listener.dialog.context, "恭喜绑定成功，可以使用手机号登录哦", Toast.LENGTH_SHORT).show();
        LoginManager.getInstance().getLoginUi().dismissBindPhoneDialog();
    }

    final PhoneBindClickListener listener;
}
