/*
 * Handles the phone-login server reply for PhoneLoginDialog. A reply that parses queues the
 * account save, stores the user info, closes the dialog and reports the login to LoginManager. A
 * JSONException from any required field is routed into onResult with -1, which shows a toast.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneLoginCallback implements HttpsClient.Callback {
    final PhoneLoginDialog dialog;

    PhoneLoginCallback(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onData(String url, Object result) {
        JSONObject json;

        try {
            json = new JSONObject((String) result);
            Logger.debug(PhoneLoginDialog.TAG, "phone login server back");
            Logger.debug(PhoneLoginDialog.TAG, "message: " + url);

            String token = json.getString("token");
            String yingId = json.getString("yingID");
            String userId = null;
            if(json.has("userID")){
                userId = json.getString("userID");
            }

            // The save is queued on the dialog's loginHandler rather than run inline, so it
            // happens apart from the storage calls that follow.
            dialog.loginHandler.post(new SavePhoneAccountTask(this));
            UserSpStore.setUserId(userId);
            UserSpStore.saveUserInfo(json);
            // getInt throws when enableIdCardAuth is absent, which sends the reply to onResult(-1)
            // after the user info was already stored.
            dialog.enableIdCardAuth = json.getInt("enableIdCardAuth");
            Log.d(PhoneLoginDialog.TAG, "enableIdCardAuth:" + dialog.enableIdCardAuth);

            Boolean isbind = false;
            // The account counts as phone-bound only when phoneNumber is non-empty. A missing key
            // throws like the other required fields.
            String phoneNumber = json.getString("phoneNumber");
            if(TextUtils.isEmpty(phoneNumber)){
                isbind = false;
            }else{
                isbind = true;
            }

            // The dialog is dismissed before LoginManager hears of the login, and notifyMsg then
            // gets the same JSON and url.
            dialog.dismiss();
            LoginManager.getInstance().onLoginResult(0, userId, yingId, token, url, isbind, dialog.enableIdCardAuth);
            PhoneLoginDialog.notifyMsg(json, url);
        } catch (JSONException e) {
            e.printStackTrace();
            onResult(-1, "Exception");
        }
    }

    @Override
    public void onResult(int what, String msg) {
        // For code 111, besides the toast, the password field is emptied so the user must retype
        // it.
        if (what == 111) {

            Toast.makeText(dialog.context, "登录失败，用户名或密码错误",
                    Toast.LENGTH_SHORT).show();
            dialog.passwordEdit.setText("");

        } else {
            Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();

        }
    }
}
