package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.playtime.AccountStore;

final class BindPhoneCallback
        implements HttpsClient.Callback {

    BindPhoneCallback(PhoneBindClickListener paramLoginClickListener) {
        this.bindPhoneDialog = paramLoginClickListener;
    }

    @Override
    public final void onResult(int rcode, String rMsg) {
        Log.d(BindPhoneDialog.TAG, "onFail: " + rMsg);
        Toast.makeText(this.bindPhoneDialog.dialog.context, "绑定失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onData(String url, Object data) {
        Log.d(BindPhoneDialog.TAG, "onSuccess: ");
        UserSpStore.setPhoneNumber(bindPhoneDialog.dialog.phone);
        AccountStore.saveAccount(bindPhoneDialog.dialog.context, bindPhoneDialog.dialog.account, "", 1, bindPhoneDialog.dialog.phone);
        Toast.makeText(bindPhoneDialog.dialog.context, "恭喜绑定成功，可以使用手机号登录哦", Toast.LENGTH_SHORT).show();
        LoginManager.getInstance().getLoginUi().dismissBindPhoneDialog();
    }

    final PhoneBindClickListener bindPhoneDialog;
}
