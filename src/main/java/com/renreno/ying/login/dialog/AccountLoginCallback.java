/*
 * Handles the account server's reply to a password login. onData parses the JSON body, queues an
 * account save, stores the user data, copies the real-name switch and phone flag into the dialog,
 * closes it and reports to LoginManager. A JSON error falls through to onResult with -1.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆的回调接口
 */
final class AccountLoginCallback implements HttpsClient.Callback {
    AccountLoginDialog dialog;

    AccountLoginCallback(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 服务器返回的数据
     */
    @Override
    public final void onData(String url, Object data) {
        try {
            JSONObject jsonObj = new JSONObject((String) data);
            // ret, userID, token, yingID and accountType are all required strings; a missing key
            // throws and lands in onResult(-1, "Exception").
            int result = Integer.parseInt(jsonObj.getString("ret"));
            String userID = jsonObj.getString("userID");
            String token = jsonObj.getString("token");
            String yingID = jsonObj.getString("yingID");
            // phoneNumber is read only when accountType parses to 2; any other type gives "" and
            // so hasPhoneNumber false.
            String phoneNumber = Integer.parseInt(jsonObj.getString("accountType")) == 2 ? jsonObj.getString("phoneNumber") : "";

            // 通过handler保存登录成功的账号
            dialog.loginHandler.post(new SaveAccountTask(this));

            // 保存用户信息
            UserSpStore.setUserId(userID);
            // The user data is already saved when a later bad key, such as a missing
            // enableIdCardAuth, sends control to the error path.
            UserSpStore.saveUserInfo(jsonObj);

            // 是否开启实名认证
            dialog.enableIdCardAuth = jsonObj.getInt("enableIdCardAuth");
            Log.d(AccountLoginDialog.TAG, "enableIdCardAuth:" + dialog.enableIdCardAuth);

            if (TextUtils.isEmpty(phoneNumber)) {
                dialog.hasPhoneNumber = false;
            } else {
                dialog.hasPhoneNumber = true;
            }

            dialog.dismiss();
            // Both flags are set before this call so onLoginResult receives this login's values.
            LoginManager.getInstance()
                    .onLoginResult(result, userID, yingID, token, url, dialog.hasPhoneNumber,
                            dialog.enableIdCardAuth);

            AccountLoginDialog.notifyMsg(jsonObj, url);

        } catch (JSONException e) {
            e.printStackTrace();
            onResult(-1, "Exception");
        }

    }

    /**
     * 服务器返回的错误 111用户名或密码错误 112过期 其他错误
     */
    @Override
    public final void onResult(int result, String msg) {
        // Code 111 also clears the password field, and 112 reopens the login dialog through
        // LoginManager's login UI. Any other code, including -1 from onData, shows msg as it is.
        if (result == 111) {
            Toast.makeText(dialog.context, "登录失败，用户名或密码错误", Toast.LENGTH_SHORT).show();
            dialog.passwordEdit.setText("");
        } else if (result == 112) {
            Toast.makeText(dialog.context, "登录失败，过期请使用账号密码重新登录", Toast.LENGTH_SHORT).show();
            LoginManager.getInstance().getLoginUi().showLoginDialog();
        } else {
            Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
        }

    }
}
