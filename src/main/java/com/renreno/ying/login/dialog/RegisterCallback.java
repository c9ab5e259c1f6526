/*
 * Handles the server reply to a phone registration. On success it parses the JSON reply and puts
 * the account at the front of a saved list of at most five. It then stores the user info, reports
 * an ad registration, uploads, dismisses the dialog and hands the login result to LoginManager. A
 * JSONException at any step is routed to onResult, which shows a toast. Code 113 gets its own
 * account-exists message; other codes show the server's message.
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

final class RegisterCallback implements HttpsClient.Callback {
    final PhoneRegisterDialog dialog;

    RegisterCallback(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onData(String str, Object obj) {
        try {
            // The payload is expected as a JSON string; getString and getInt throw JSONException
            // when a key is missing, ending in onResult(-1, "Exception").
            JSONObject jsonObject = new JSONObject((String) obj);
            String userId = jsonObject.getString("userID");
            String token = jsonObject.getString("token");
            String yingId = jsonObject.getString("yingID");
            this.dialog.boundPhone = jsonObject.getString("phoneNumber");
            List accounts = new ArrayList<>();
            // Earlier accounts are stored as one serialized list under file YingAccountSp, key
            // phonesp.
            Object stored = SerializedPrefs.getObject(this.dialog.context, "YingAccountSp", "phonesp");
            Logger.debug(PhoneRegisterDialog.TAG, "object SP里面存的所有账号:" + stored);
            if (stored == null) {
                Logger.debug(PhoneRegisterDialog.TAG, "第一次Ying账号注册");
            } else {
                accounts = (List) stored;
            }
            // Put the new account at the front and keep at most five entries
            accounts.add(new UserAccount(this.dialog.phone, this.dialog.password));
            // Shifts each entry one place down. For example, [A, B] gets N appended to [A, B, N],
            // the loop makes it [A, A, B], and the set below gives [N, A, B].
            for (int size = accounts.size() - 1; size > 0; size--) {
                accounts.set(size, accounts.get(size - 1));
            }
            // The entry holds the phone and password as typed in the dialog.
            accounts.set(0, new UserAccount(this.dialog.phone, this.dialog.password));
            // At most one entry is added, so one removal brings a five-entry list back from six to
            // five.
            if (accounts.size() > 5) {
                accounts.remove(accounts.size() - 1);
            }
            // The list is written before the later reads, so a JSONException further down leaves
            // the new account already saved.
            SerializedPrefs.putObject(this.dialog.context, "YingAccountSp", "phonesp", accounts);
            UserSpStore.setUserId(userId);
            UserSpStore.saveUserInfo(jsonObject);
            this.dialog.enableIdCardAuth = jsonObject.getInt("enableIdCardAuth");
            Log.d(PhoneRegisterDialog.TAG, "enableIdCardAuth:" + this.dialog.enableIdCardAuth);
            PluginFacade.registerAd(jsonObject.getString("id"), "phone");
            GsUploadUtils.upload(userId);
            this.dialog.dismiss();
            Boolean.valueOf(false);
            Boolean hasPhone;
            // hasPhone is false only when the response's phoneNumber is empty.
            if (TextUtils.isEmpty(jsonObject.getString("phoneNumber"))) {
                hasPhone = Boolean.valueOf(false);
            } else {
                hasPhone = Boolean.valueOf(true);
            }
            // Result code 0 reports success, together with the ID-card auth flag read above.
            LoginManager.getInstance().onLoginResult(0, userId, yingId, token, str, hasPhone, this.dialog.enableIdCardAuth);
            PhoneRegisterDialog.notifyMsg(jsonObject, str);
        } catch (JSONException e) {
            e.printStackTrace();
            onResult(-1, "Exception");
        }
    }

    @Override
    public final void onResult(int code, String str) {
        if (code == 113) {
            Toast.makeText(this.dialog.context, "账号已存在", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.dialog.context, str, Toast.LENGTH_SHORT).show();
        }
    }
}
