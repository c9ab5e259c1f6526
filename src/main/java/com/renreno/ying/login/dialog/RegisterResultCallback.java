/*
 * Handles the reply to a registration request from RegisterDialog. On success it parses the JSON
 * body and keeps a most-recent-first list of up to five accounts in a serialized preference. It
 * then stores the user info, calls the ad and upload helpers, closes the dialog and reports the
 * login to LoginManager. A JSON error is routed to onResult, which only shows a toast.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.PluginFacade;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.GsUploadUtils;
import com.renreno.ying.login.playtime.SerializedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResultCallback implements HttpsClient.Callback {
    final RegisterDialog dialog;

    RegisterResultCallback(final RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onData(final String s, final Object o) {
        try {
            // The payload arrives as the Object argument and is cast to String; s is passed on
            // unchanged to LoginManager and notifyMsg.
            final JSONObject jsonObject = new JSONObject((String)o);
            final int ret = Integer.parseInt(jsonObject.getString("ret"));
            final String userId = jsonObject.getString("userID");
            final String token = jsonObject.getString("token");
            final String yingId = jsonObject.getString("yingID");
            Integer.parseInt(jsonObject.getString("accountType"));
            List<UserAccount> list = new ArrayList<UserAccount>();
            final Object object = SerializedPrefs.getObject(this.dialog.context, "YingAccountSp", "yingsp");
            Logger.debug(RegisterDialog.logTag, "object SP里面存的所有账号:" + object);
            if (object == null) {
                Logger.debug(RegisterDialog.logTag, "第一次Ying账号注册");
            }
            else {
                list = (List<UserAccount>)object;
            }
            // Put the newly registered account first and keep at most five
            list.add(new UserAccount(this.dialog.userId, this.dialog.password));
            // Example: stored [A,B,C] becomes [A,B,C,N] after the add, the loop shifts it to
            // [A,A,B,C], and set(0) gives [N,A,B,C]. Starting from five entries, the sixth slot is
            // dropped, leaving [N,A,B,C,D].
            for (int i = list.size() - 1; i > 0; --i) {
                list.set(i, list.get(i - 1));
            }
            // The entry uses the userId and password typed into the dialog, not the userID
            // returned by the server.
            list.set(0, new UserAccount(this.dialog.userId, this.dialog.password));
            if (list.size() > 5) {
                list.remove(list.size() - 1);
            }
            SerializedPrefs.putObject(this.dialog.context, "YingAccountSp", "yingsp", list);
            UserSpStore.setUserId(userId);
            UserSpStore.saveUserInfo(jsonObject);
            this.dialog.enableIdCardAuth = jsonObject.getInt("enableIdCardAuth");
            Log.d(RegisterDialog.logTag, "enableIdCardAuth:" + this.dialog.enableIdCardAuth);
            PluginFacade.registerAd(jsonObject.getString("id"), "YingAccount");
            GsUploadUtils.upload(userId);
            this.dialog.dismiss();
            Boolean hasPhone = false;
            if (!TextUtils.isEmpty(jsonObject.getString("phoneNumber"))) {
                hasPhone = true;
            }
            LoginManager.getInstance().onLoginResult(ret, userId, yingId, token, s, hasPhone, this.dialog.enableIdCardAuth);
            RegisterDialog.notifyMsg(jsonObject, s);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.onResult(-1, "Exception");
        }
    }
    
    @Override
    public final void onResult(final int code, final String text) {
        // Code 113 shows an account-exists message; any other code shows the text as given.
        if (code == 113) {
            Toast.makeText(this.dialog.context, "账号已存在", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this.dialog.context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
