/*
 * Handles the server reply to a guest phone-binding request started by BindClickListener, reading
 * the dialog's phone, user id and context through that listener. Success records the phone in
 * UserSpStore, saves the account and closes the dialog through LoginManager's login UI; failure
 * only shows a toast.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.playtime.AccountStore;

final class BindCallback implements HttpsClient.Callback {
    final BindClickListener callbackOwner;

    BindCallback(final BindClickListener callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public final void onData(final String s, final Object o) {
        Log.d(BindPhoneGuestDialog.TAG, "onSuccess: ");
        UserSpStore.setPhoneNumber(this.callbackOwner.dialog.phone);
        AccountStore.saveAccount(this.callbackOwner.dialog.context, this.callbackOwner.dialog.userId, "", 1, this.callbackOwner.dialog.phone);
        Toast.makeText(this.callbackOwner.dialog.context, "恭喜绑定成功，可以使用手机号登录哦", Toast.LENGTH_SHORT).show();
        LoginManager.getInstance().getLoginUi().dismissBindPhoneGuestDialog();
    }
    
    @Override
    public final void onResult(final int code, final String text) {
        Log.d(BindPhoneGuestDialog.TAG, "onFail: " + text);
        // The error code is ignored and the server text is only logged, so the user sees the same
        // generic failure message for every error.
        Toast.makeText(this.callbackOwner.dialog.context, "绑定失败", Toast.LENGTH_SHORT).show();
    }
}
